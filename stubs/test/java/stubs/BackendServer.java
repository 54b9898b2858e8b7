// Stands in for the app's backend (serverlist/login/version/status/fee pages/payments) and
// account servers (accounts.example, vpnservice.example), which can't be had here. One in-memory
// HTTP listener serves them all; every answer is computed from the request and the state below.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import cymelix.vpn.AesCipher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public final class BackendServer {
    /** Plan sku -> {days, price in US cents}. */
    private static final Map<String, int[]> PLANS = new LinkedHashMap<>();
    static {
        PLANS.put("monthly_fee", new int[] {30, 499});
        PLANS.put("3monthly_fee", new int[] {90, 1299});
        PLANS.put("6monthly_fee", new int[] {180, 2399});
        PLANS.put("yearly_fee", new int[] {365, 3999});
    }
    private static final long DAY = 24L * 3600 * 1000;

    public volatile String version = "1.0";
    public volatile String vpnHost = "127.0.0.1";

    private final HttpServer http;
    private final Set<String> users = new HashSet<>();
    private final Map<String, Long> paidUntil = new HashMap<>();
    private final Map<String, String[]> accounts = new HashMap<>(); // e-mail -> {password, user id}
    private final List<String> payments = new ArrayList<>();          // "user#order#sku#channel"
    private final Map<String, List<String>> records = new HashMap<>(); // user -> usage lines
    private final Set<String> orders = new HashSet<>();

    private BackendServer(HttpServer http) { this.http = http; }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer s = new BackendServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    /** Host text the app stores (encrypted) in its serverlist pref. */
    public String address() {
        int port = http.getAddress().getPort();
        return port == 80 ? "127.0.0.1" : "127.0.0.1:" + port;
    }

    public void stop() { http.stop(0); }

    public synchronized boolean isKnownUser(String userId) { return userId != null && users.contains(userId); }

    /** Recorded payments, oldest first, each "userId#orderId#sku#channel". */
    public synchronized List<String> payments() { return new ArrayList<>(payments); }

    /** True while the user has paid time left. */
    public synchronized boolean isVip(String userId) {
        Long until = paidUntil.get(userId);
        return until != null && until > System.currentTimeMillis();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = "POST".equals(ex.getRequestMethod())
                    ? parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : parse(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/login.php": login(ex, p.getOrDefault("id", "")); break;
                case "/version.php": send(ex, 200, "0" + enc(serverInfo(null))); break;
                case "/update.php": {
                    String user = dec(p.get("id1"));
                    if (user == null || user.length() != 12) { send(ex, 400, "bad user"); break; }
                    String device = p.getOrDefault("id2", "");
                    String plain = dec(device);
                    seen(user, "update from device " + (plain != null ? plain : device));
                    send(ex, 200, "0");
                    break;
                }
                case "/checkuserstatus_en.php": {
                    String user = checkUser(p);
                    if (user == null) send(ex, 403, "Wrong username or password");
                    else send(ex, 200, isVip(user) ? "VIP until " + day(paidUntil.get(user)) : "Free account");
                    break;
                }
                case "/feelist_en.php": feelist(ex, checkUser(p)); break;
                case "/cdr_en.php": cdr(ex, checkUser(p)); break;
                case "/index_en.html":
                    html(ex, 200, "Help", "<p>Pick a region on the Connect tab and press Connect.</p>"
                            + "<p>Free accounts use the free nodes; VIP plans (" + String.join(", ", PLANS.keySet())
                            + ") open every region. Lost your password? Use <i>Send password</i>.</p>");
                    break;
                case "/payment.php": payment(ex, p); break;
                case "/createaccount.php": send(ex, 200, enc(account(p, true))); break;
                case "/accountlogin.php": send(ex, 200, enc(account(p, false))); break;
                case "/sendpasswd.php": {
                    String mail = dec(p.get("id1"));
                    boolean known = mail != null && accounts.containsKey(mail.toLowerCase(Locale.ROOT));
                    send(ex, known ? 200 : 404, known ? "Password sent to " + mail : "No account for that e-mail");
                    break;
                }
                default: send(ex, 404, "Not found: " + path);
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex, String id) throws IOException {
        String newid = id.length() > 32 ? dec(id.substring(32)) : null;
        if (newid == null || newid.length() < 12 || !md5Hex(newid).equals(id.substring(0, 32))) {
            send(ex, 403, "bad id");
            return;
        }
        String user = newid.substring(0, 12);
        seen(user, "login at " + newid.substring(12, Math.min(29, newid.length())));
        send(ex, 200, "0" + enc(serverInfo(user)));
    }

    /** version#serverlist#usa#jp#uk#tw#kr#hk#cn#sg#br#free#sp#usergroup */
    private String serverInfo(String user) {
        StringBuilder b = new StringBuilder(version).append('#').append(address());
        for (int i = 0; i < 11; i++) b.append('#').append(vpnHost);
        return b.append('#').append(user != null && isVip(user) ? "VIP" : "FREE").toString();
    }

    /** The user id when username/passwd are a 12-char id and its chars 7..12, else null. */
    private String checkUser(Map<String, String> p) {
        String user = dec(p.get("username")), pass = dec(p.get("passwd"));
        return user != null && user.length() == 12 && user.substring(7).equals(pass) ? user : null;
    }

    private void feelist(HttpExchange ex, String user) throws IOException {
        if (user == null) { html(ex, 403, "Fee list", "<p>Wrong username or password</p>"); return; }
        StringBuilder b = new StringBuilder("<p>Account " + user + ": "
                + (isVip(user) ? "VIP until " + day(paidUntil.get(user)) : "Free account") + "</p><table>");
        for (Map.Entry<String, int[]> e : PLANS.entrySet())
            b.append(String.format(Locale.ROOT, "<tr><td>%s</td><td>%d days</td><td>$%d.%02d</td></tr>",
                    e.getKey(), e.getValue()[0], e.getValue()[1] / 100, e.getValue()[1] % 100));
        html(ex, 200, "Fee list", b.append("</table>").toString());
    }

    private void cdr(HttpExchange ex, String user) throws IOException {
        if (user == null) { html(ex, 403, "Usage records", "<p>Wrong username or password</p>"); return; }
        StringBuilder b = new StringBuilder("<p>Records of " + user + "</p><ul>");
        for (String r : records.getOrDefault(user, Collections.emptyList())) b.append("<li>").append(r).append("</li>");
        html(ex, 200, "Usage records", b.append("</ul>").toString());
    }

    private void payment(HttpExchange ex, Map<String, String> p) throws IOException {
        String user = dec(p.get("id1")), order = dec(p.get("id2")), sku = dec(p.get("id3")), channel = dec(p.get("id4"));
        if (user == null || user.length() != 12 || order == null || order.isEmpty()) { send(ex, 400, "bad payment"); return; }
        if (sku == null || !PLANS.containsKey(sku)) { send(ex, 400, "unknown sku " + sku); return; }
        if (orders.add(order)) { // an order reported twice counts once
            long base = Math.max(System.currentTimeMillis(), paidUntil.getOrDefault(user, 0L));
            paidUntil.put(user, base + PLANS.get(sku)[0] * DAY);
            payments.add(user + "#" + order + "#" + sku + "#" + channel);
            records.computeIfAbsent(user, k -> new ArrayList<>())
                    .add("payment " + sku + " order " + order + " via " + channel + ", VIP until " + day(paidUntil.get(user)));
        }
        send(ex, 200, "0");
    }

    /** Answer code text for createaccount.php (create) or accountlogin.php. */
    private String account(Map<String, String> p, boolean create) {
        String user = dec(p.get("id1")), pass = dec(p.get("id2")), mail = dec(p.get("id3")), again = dec(p.get("id4"));
        if (mail == null || !mail.contains("@") || pass == null || pass.isEmpty()) return "4";
        mail = mail.toLowerCase(Locale.ROOT);
        String[] acc = accounts.get(mail);
        if (!create) return acc == null ? "2" : !acc[0].equals(pass) ? "3" : "0#" + acc[1];
        if (acc != null) return "1";
        if (user == null || user.length() != 12 || !pass.equals(again)) return "4";
        accounts.put(mail, new String[] {pass, user});
        seen(user, "account created for " + mail);
        return "0#" + user;
    }

    private void seen(String user, String record) {
        users.add(user);
        records.computeIfAbsent(user, k -> new ArrayList<>()).add(record);
    }

    private static String day(long millis) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis)); }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Decrypts hex text and trims the space padding; null if it isn't valid cipher text. */
    static String dec(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 32 != 0 || !hex.matches("[0-9a-fA-F]+")) return null;
        try {
            return new String(new AesCipher().decrypt(hex), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    static String enc(String text) {
        try {
            return AesCipher.toHex(new AesCipher().encrypt(text));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** As the app's connect.md5Hex: MD5 over each char's low byte, 32 lower-case hex chars. */
    static String md5Hex(String s) {
        try {
            byte[] b = new byte[s.length()];
            for (int i = 0; i < b.length; i++) b[i] = (byte) s.charAt(i);
            StringBuilder h = new StringBuilder();
            for (byte d : MessageDigest.getInstance("MD5").digest(b)) h.append(String.format("%02x", d & 0xff));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        reply(ex, status, "text/plain; charset=utf-8", body);
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        reply(ex, status, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
