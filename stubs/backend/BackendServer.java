// Backend replacement for this app: a small hprose server over HTTP that stands in for the real
// one, which can't be had. Replies are computed from the requests and the state kept in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hprose.server.HproseService;
import hprose.server.ServiceContext;
import hprose.util.concurrent.Action;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app posts hprose requests to {@code root() + "/api"}; {@code Api.useService(IX.class, "x")}
 * calls a remote method named {@code x_method}, with the login token in the HTTP header
 * {@code token}. Uploaded files are served back under {@code root() + "/files/"}.
 *
 * <p>How to add a service: write {@code class XService extends Service} in this package, with
 * {@code super(state, "x")} naming the remote service as the app's {@code Api} getter does. Each
 * public method declared in that class is one remote method: same name and parameters as in the
 * app's {@code apiservice/Services/IX}, but returning the reply itself ({@code ResultPage<T>},
 * {@code Result}, ...) instead of a Promise. Then add {@code new XService(state)} to
 * {@link #services}. Shared data lives in {@link State} and {@link Account} (add fields there);
 * {@link Service#me()} is the account of the calling token. Calls run one at a time under the
 * State's lock, so services need no locking of their own. Replies go out through the models'
 * getters and come in through their setters, so a getter that scales (UserInfoBean.getMoney /100)
 * needs the value set pre-scaled (x100). Seed data: {@code seed.json} beside this class, read by
 * {@link State#seedList} / {@link State#seedObject}.
 */
public final class BackendServer {

    private static List<Service> services(State state) {
        return Arrays.asList(
                new MemberService(state),
                new FilesService(state),
                new AreasService(state),
                new DictService(state),
                new InitService(state),
                new UpdateService(state),
                new AdvertService(state),
                new HotSearchService(state),
                new HelpService(state),
                new FeedbackService(state),
                new BalanceService(state),
                new CommissionService(state),
                new PayService(state),
                new OrdersService(state),
                new InviteService(state),
                new ExpertsService(state),
                new MemberAuthService(state),
                new WorkPlaceService(state),
                new OrgMemberService(state),
                new ExpertPreaddService(state));
    }

    /** hprose's service core; the HTTP side is the JDK server below. */
    private static final class Rpc extends HproseService {
        Promise handle(ByteBuffer request) {
            return new Promise(handle(request, new ServiceContext(this) {
            }));
        }
    }

    /** Waits for the reply of one request. */
    private static final class Promise extends CompletableFuture<ByteBuffer> {
        Promise(hprose.util.concurrent.Promise<ByteBuffer> reply) {
            reply.then((Action<ByteBuffer>) value -> {
                complete(value);
            }, (Action<Throwable>) error -> {
                completeExceptionally(error);
            });
        }
    }

    private final State state = new State();
    private final Rpc rpc = new Rpc();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(run -> {
        Thread thread = new Thread(run, "backend");
        thread.setDaemon(true);
        return thread;
    });

    private BackendServer(int port) throws IOException {
        rpc.setErrorDelay(0);
        for (Service service : services(state)) {
            for (Method method : service.getClass().getDeclaredMethods()) {
                int mod = method.getModifiers();
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !method.isSynthetic()) {
                    method.setAccessible(true);
                    rpc.add(method, service, service.name + "_" + method.getName());
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::call);
        http.createContext("/files/", this::file);
        http.createContext("/share/", exchange -> InviteService.page(state, exchange));
        http.setExecutor(executor);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        server.state.root = server.root();
        return server;
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to that number, or null. */
    public String lastCode(String mobile) {
        synchronized (state) {
            return state.lastCodes.get(mobile);
        }
    }

    private void call(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, new byte[0]);
                return;
            }
            ByteBuffer request = ByteBuffer.wrap(in.readAllBytes());
            ByteBuffer response;
            synchronized (state) {
                state.token = exchange.getRequestHeaders().getFirst("token");
                try {
                    response = rpc.handle(request).get(30, TimeUnit.SECONDS);
                } finally {
                    state.token = null;
                }
            }
            byte[] body = new byte[response.remaining()];
            response.get(body);
            reply(exchange, 200, body);
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (state) {
            body = state.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        if (body == null) {
            reply(exchange, 404, new byte[0]);
        } else {
            reply(exchange, 200, body);
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The outside payment service reports an order paid: a recharge is credited, a withdrawal is
     * paid out. Nothing else pays an order. False when there is no such unpaid order.
     */
    public boolean markPaid(String orderNo) {
        synchronized (state) {
            return BalanceService.markPaid(state, orderNo);
        }
    }

    /**
     * Test hook: the reply time of that open paid chat runs out now, as when its hours have passed
     * (the expert's must-reply list counts down the seconds left). False when there is none.
     */
    public boolean lapseReplyTime(String orderNo) {
        synchronized (state) {
            for (State.ChatOrder order : state.chatOrders) {
                if (!order.ended && order.orderNo.equals(orderNo)) {
                    order.deadline = System.currentTimeMillis();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The number of the last order (recharge or withdrawal) the member of that mobile made, or
     * null: what the outside payment service would learn from the app's payment request.
     */
    public String lastOrder(String mobile) {
        synchronized (state) {
            String last = null;
            for (Purse.Payment payment : state.payments.values()) {
                Account member = state.accounts.get(payment.member);
                if (member != null && member.mobile.equals(mobile)) {
                    last = payment.orderNo;
                }
            }
            return last;
        }
    }

    /**
     * A newer Android release: init.checkUpgrade answers it (the app compares version codes) until
     * the handle given back is closed, which restores the seed's release.
     */
    public AutoCloseable publishRelease(long versionCode, String upgradePoint, boolean force) {
        synchronized (state) {
            com.alibaba.fastjson.JSONObject versions = state.seed.getJSONObject("versions");
            Object seedRelease = versions.get("1");
            com.alibaba.fastjson.JSONObject release = (com.alibaba.fastjson.JSONObject) versions.getJSONObject("1").clone();
            release.put("version_code", versionCode);
            release.put("upgrade_point", upgradePoint);
            release.put("type", force ? 2 : 1);
            versions.put("1", release);
            return () -> {
                synchronized (state) {
                    versions.put("1", seedRelease);
                }
            };
        }
    }

    /** The feedback received so far, oldest first: {member id or "", contact, content, time}. */
    public List<String[]> feedback() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.feedback);
        }
    }
}
