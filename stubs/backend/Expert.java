// Backend replacement for this app: one expert kept by the server (a seeded one or a member who
// passed an authentication).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Its id is "number_type": type 1 founder, 2 investor, 3 studio (the expert details screen reads
 * the type after the '_'). member is 0 for an expert without an account, whom one can only convey
 * a message to. Lists of ids are comma separated.
 */
class Expert {

    final String id;
    final int type;
    final int member;
    final String addTime;
    String realname = "";
    String avatar = "";
    String cityIds = "";
    String citys = "";
    /** One or more company names. */
    String company = "";
    /** The job title. */
    String title = "";
    int manageLevelId;
    String manageLevelDesc = "";
    String lunciIds = "";
    /** Sub-industry (or industry) ids. */
    String industryIds = "";
    /** The dictionary ids of the list filters: valuation (founders), ranking (investors). */
    String valuation = "";
    String ranking = "";
    String orgIntro = "";
    String intro = "";
    /** Yearly income in ten thousands, as typed. */
    String income = "";
    /** Points: a direct chat, and a message conveyed. */
    double price;
    double conveyCost;
    /** Seeded as a checked legal person (members are checked through Experts.legalPersons). */
    boolean legalPerson;

    /** member id -> when: who collected it, who looked at it. */
    final Map<Integer, Long> collectors = new LinkedHashMap<>();
    final Map<Integer, Long> visitors = new LinkedHashMap<>();
    /** When each message was conveyed to it. */
    final List<Long> conveys = new ArrayList<>();

    Expert(int number, int type, int member, String addTime) {
        this.id = number + "_" + type;
        this.type = type;
        this.member = member;
        this.addTime = addTime;
    }

    String memberId() {
        return String.valueOf(member);
    }

    /** The first company, the short name the lists show. */
    String firstCompany() {
        int comma = company.indexOf(',');
        return comma < 0 ? company : company.substring(0, comma);
    }
}
