// Backend replacement for this app: the state the server keeps while it runs, in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.SystemMsgBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the services share. BackendServer runs every call under this object's lock, so the
 * plain maps here are safe. Services add the fields they need.
 */
public class State {

    final SecureRandom random = new SecureRandom();
    /** The server's address, "http://127.0.0.1:port". */
    String root;
    /** The token header of the call being served, or null. */
    volatile String token;

    /** Every account by member id, in the order they were made. */
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    private int nextId = 10001;

    /** mobile -> {code, channel} of the last code sent and not yet used. */
    final Map<String, String[]> codes = new HashMap<>();
    /** mobile -> the last code sent, for BackendServer.lastCode. */
    final Map<String, String> lastCodes = new HashMap<>();

    /** Uploaded files by name, served under root + "/files/"; the seed's files first. */
    final Map<String, byte[]> files = new HashMap<>();

    /** Searched keywords and how often: experts searches count them, hotSearch ranks them. */
    final Map<String, Integer> searches = new HashMap<>();
    /** System notices, newest last: the seed's, then those services add (SystemMsgBean). */
    final List<SystemMsgBean> notices = new ArrayList<>();
    /** Feedback received: {member id or "", contact/type, content, time}. */
    final List<String[]> feedback = new ArrayList<>();

    /**
     * Paid chats with experts: experts/workplace make and end them, init.getOverTimeOrder lists
     * those the calling expert still has to answer.
     */
    final List<ChatOrder> chatOrders = new ArrayList<>();

    static class ChatOrder {
        String orderNo;
        String expertId;
        String amount;
        /** Member ids of who paid and of the expert who has to reply. */
        int buyer;
        int expertMember;
        /** Milliseconds: when it was made, and by when the expert has to reply. */
        long addTime;
        long deadline;
        boolean ended;
        /** "1" relay, "2" regular, "3" direct chat: what the order screens label it. */
        String type = "3";
    }

    /** The data file shipped next to this class: areas, dictionaries, help, adverts, ... */
    final JSONObject seed = loadSeed();

    State() {
        JSONObject pictures = seed.getJSONObject("files");
        if (pictures != null) {
            for (String name : pictures.keySet()) {
                files.put(name, Base64.getDecoder().decode(pictures.getString(name)));
            }
        }
        notices.addAll(seedList("notices", SystemMsgBean.class));
    }

    /** The account of the calling token, or null when the token is missing or unknown. */
    Account current() {
        return token == null ? null : sessions.get(token);
    }

    Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (!mobile.isEmpty() && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    Account newAccount() {
        Account account = new Account(nextId++, now());
        account.rcToken = rcToken(account);
        accounts.put(account.id, account);
        return account;
    }

    /** Starts a session: a new token replaces the account's old one. */
    String login(Account account) {
        if (account.token != null) {
            sessions.remove(account.token);
        }
        account.token = randomHex(16);
        sessions.put(account.token, account);
        return account.token;
    }

    void logout(Account account) {
        sessions.remove(account.token);
        account.token = null;
    }

    /** The IM token: rc.member_id.random, the form the IM stand-in accepts. */
    String rcToken(Account account) {
        return "rc." + account.id + "." + randomHex(8);
    }

    /** Keeps the bytes and hands back the address they are served at. */
    String saveFile(byte[] bytes, String extension) {
        String name = randomHex(8) + "." + extension;
        files.put(name, bytes);
        return root + "/files/" + name;
    }

    /** A seed path ("/files/x.png") as a full address; other values as they are. */
    String url(String path) {
        return path != null && path.startsWith("/") ? root + path : path;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The seed entry under key as a list of beans; empty when there is none. */
    <T> List<T> seedList(String key, Class<T> type) {
        JSONArray array = seed.getJSONArray(key);
        return array == null ? new ArrayList<T>() : new ArrayList<>(array.toJavaList(type));
    }

    <T> T seedObject(String key, Class<T> type) {
        JSONObject object = seed.getJSONObject(key);
        return object == null ? null : object.toJavaObject(type);
    }

    private static JSONObject loadSeed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            byte[] bytes = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs/backend/seed.json"));
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend seed.json not found", e);
        }
    }

    /** Recharges and withdrawals by order number; only BackendServer.markPaid pays them. */
    final Map<String, Purse.Payment> payments = new LinkedHashMap<>();
    /** Shares the members made (IInvite) and the members who came through them. */
    final List<InviteService.Share> shares = new ArrayList<>();
    final List<InviteService.Visit> visits = new ArrayList<>();
    /** Experts, authentication records and the points members spend (see Experts). */
    final Experts experts = new Experts(this);
}
