// Stand-in for the app's backend web service (crmappservice.aspx, crmdigiservice.aspx), its S3 storage, geocoder and mail.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps its records in memory, seeded from stubs/backend/seed.json (or the file named by -Dbackend.seed), and answers
 * the posts of the app (dispatched on "op"), S3 path-style requests (/bucket/key), geocode look-ups (.../geocode/json)
 * and downloads of the files it stores. Mail it would send goes to {@link #outbox} and to stdout; {@link #posts} keeps
 * what each post carried.
 */
public class BackendServer {

    /** A mail the server would have sent. */
    public static class Mail {
        public final String to, subject, body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }

        public String toString() {
            return "To: " + to + "\nSubject: " + subject + "\n\n" + body;
        }
    }

    /** Every mail sent, oldest first. */
    public final List<Mail> outbox = Collections.synchronizedList(new ArrayList<>());
    /** The parameters of every post to the web service, oldest first. */
    public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());
    /** Set by {@link #hold}: the posts' replies wait for {@link #release}, as on a slow mobile network. */
    private volatile CountDownLatch held;
    /** The one operation whose replies wait, or null for all. */
    private volatile String heldOp;

    public void hold() {
        hold(null);
    }

    public void hold(String op) {
        heldOp = op;
        held = new CountDownLatch(1);
    }

    public void release() {
        CountDownLatch h = held;
        held = null;
        if (h != null) h.countDown();
    }

    interface F<A, B> {
        B f(A a) throws Exception;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(p(k));
            } catch (Exception e) {
                return def;
            }
        }
    }

    static final Map<String, String> ID = new HashMap<>();

    static {
        String[] ids = {"employees:EmployeeID", "contacts:CustomerID", "leads:LeadID", "opportunities:OppertunityID",
                "tasks:AppointmentTaskID", "notes:NoteID", "files:DocumentID", "products:ProductItemID", "jobs:JobID",
                "routes:RouteID", "orders:OrderID", "quotations:QuotationID", "uploads:UploadedItemID",
                "problems:JobReportAProblemID", "states:StateID", "cities:CityID", "tracking:TrackID", "CountryList:CountryID",
                "WarehouseList:WarehouseID", "TaxList:TaxCategoryID", "PaymentTermsList:PaymentTermID", "LeadSource:CampaignID",
                "Category:LeadCategoryID", "Template:EmailTemplateID", "NoteType:NoteTypeID", "CurrencyList:CurrencyID",
                "OpportunityTags:OppertunityTagID", "ProblemTypeList:ProblemTypeID"};
        for (String s : ids) ID.put(s.split(":")[0], s.split(":")[1]);
    }

    private final JSONObject db, co;
    /** The company the app works in: the seed's first, until EMPLOYEESWITCHCOMPANY picks another. */
    private JSONObject cur;
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Set<String> buckets = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>(), nonces = new LinkedHashMap<>();
    private final Random rnd = new Random();
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    /** Seeds from -Dbackend.seed, else stubs/backend/seed.json under the working directory, else the class path. */
    public BackendServer() throws Exception {
        this(readSeed());
    }

    public BackendServer(String seedJson) throws Exception {
        db = new JSONObject(expandDates(seedJson));
        co = cur = db.getJSONObject("company");
        buckets.add(s(co, "awsbucket").toLowerCase());
        for (JSONObject f : all("files"))
            for (JSONObject v : list(f.getJSONArray("Versions"))) {
                byte[] b = Base64.getMimeDecoder().decode(s(v, "Content"));
                blobs.put("/files/" + s(v, "FileAwsName"), b);
                v.remove("Content");
                v.put("Size", b.length);
            }
        for (JSONObject j : all("jobs"))
            for (JSONObject f : list(j.optJSONArray("Files"))) {
                blobs.put("/files/" + s(f, "Name"), Base64.getMimeDecoder().decode(s(f, "Content")));
                f.remove("Content");
            }
        for (String t : new String[]{"orders", "quotations"}) for (JSONObject o : all(t)) total(o);
    }

    static String readSeed() throws Exception {
        File f = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (f.exists()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("seed not found: " + f.getAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Replaces @ymd / @mdy (optionally +n / -n days) with dates relative to today. */
    static String expandDates(String text) {
        Matcher m = Pattern.compile("@(ymd|mdy)([+-]\\d+)?").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(2) != null) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2).replace("+", "")));
            String fmt = m.group(1).equals("ymd") ? "yyyy-MM-dd" : "MM/dd/yyyy";
            m.appendReplacement(sb, new SimpleDateFormat(fmt, Locale.US).format(c.getTime()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Starts listening on 127.0.0.1; port 0 picks a free port. Returns the port. */
    public int start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The text to type in the login screen's domain field, e.g. http://127.0.0.1:PORT/demo */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/" + s(co, "CompanyName");
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening. Domain for the login screen: " + server.baseUrl().substring("http://".length()));
        JSONObject e = server.all("employees").get(0), c = first(server.all("contacts"), x -> !s(x, "Password").isEmpty());
        System.out.println("Employee: " + s(e, "Username") + " / " + s(e, "Password") + "   Customer: " + s(c, "Email") + " / " + s(c, "Password"));
    }

    /** A copy of a table (contacts, leads, opportunities, tasks, notes, files, orders, quotations, jobs, routes, stock...). */
    public synchronized JSONArray records(String table) throws Exception {
        return new JSONArray(table(table).toString());
    }

    /** Plays the Digi ID app: approves for this username (or refuses) the pending Digi ID login of this nonce. */
    synchronized boolean answerDigiId(String nonce, String username, boolean approve) throws Exception {
        JSONObject e = first(all("employees"), x -> s(x, "Username").equalsIgnoreCase(username));
        if (!"".equals(nonces.get(nonce)) || (approve && e == null)) return false;
        nonces.put(nonce, approve ? s(e, "EmployeeID") : "refused");
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("POST") && path.endsWith(".aspx")) {
                String[] seg = path.split("/");
                if (seg.length < 3 || !seg[seg.length - 2].equalsIgnoreCase(s(co, "CompanyName"))) {
                    send(ex, 404, "text/html", "<html><body>Company not found</body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = parse(ex, body);
                r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
                posts.add(r.p);
                CountDownLatch h = held;
                if (h != null && (heldOp == null || heldOp.equals(r.p("op")))) h.await();
                String out;
                synchronized (this) {   // the Digi ID service knows its own ops only
                    Object o = path.endsWith("/crmdigiservice.aspx") && !r.p("op").matches("GenerateDigiNonceForApp|VERIFYNONCEFORAPP")
                            ? null : op(r.p("op"), r);
                    out = (o == null ? fail("Unknown operation: " + r.p("op")) : o).toString();
                }
                send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.endsWith("/callback")) {
                // the Digi ID app's answer to a nonce, posted to the callback it names: username=NAME approves, refuse=1 refuses
                Req r = parse(ex, body);
                String n = "digiid://" + ex.getRequestHeaders().getFirst("Host") + path + "?" + ex.getRequestURI().getRawQuery();
                JSONObject out = answerDigiId(n, r.p("username"), r.p("refuse").isEmpty()) ? ok("") : fail("Unknown Digi ID request or user");
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/geocode/json")) {
                Req r = parse(ex, body);
                String out;
                synchronized (this) {
                    out = geocode(r.p("address")).toString();
                }
                send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            } else {
                storage(ex, method, path, body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    /** S3 path-style bucket/object requests and downloads of stored files. */
    private synchronized void storage(HttpExchange ex, String method, String path, byte[] body) throws Exception {
        String[] seg = path.substring(1).split("/", 2);
        String bucket = seg[0], key = seg.length > 1 ? seg[1] : "";
        // Any PUT is stored without looking at the Authorization header or the request signature,
        // and a PUT to a bare bucket name creates that bucket. S3 rejects a request whose
        // signature does not verify against the caller's credentials.
        if (method.equals("PUT")) {
            buckets.add(bucket);
            if (!key.isEmpty()) {
                String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256"),
                        enc = ex.getRequestHeaders().getFirst("Content-Encoding");
                if ((sha != null && sha.startsWith("STREAMING")) || (enc != null && enc.contains("aws-chunked")))
                    body = unchunk(body);
                blobs.put(path, body);
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02x", b));
                ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
            }
            send(ex, 200, null, new byte[0]);
        } else if (blobs.containsKey(path)) {
            // The Content-Type is guessed from the path's extension, and a Range header is not
            // honoured. S3 returns the Content-Type given when the object was uploaded, and serves
            // byte ranges.
            send(ex, 200, mime(path), blobs.get(path));
        } else if (key.isEmpty() && buckets.contains(bucket)) {
            // The listing carries only the bucket name, with no Contents entries for the objects
            // stored under it. S3 lists the bucket's keys.
            send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>" + bucket
                    + "</Name></ListBucketResult>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>"
                    + (buckets.contains(bucket) ? "NoSuchKey" : "NoSuchBucket") + "</Code><Message>Not found</Message></Error>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".pdf") ? "application/pdf" : p.endsWith(".mp3") ? "audio/mpeg" : p.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
    }

    /** Decodes an aws-chunked body: "hexsize;chunk-signature=...\r\n data \r\n" ... "0;...\r\n\r\n". */
    static byte[] unchunk(byte[] b) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int eol = indexOf(b, "\r\n".getBytes(), i);
            if (eol < 0) break;
            int size = Integer.parseInt(new String(b, i, eol - i, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(b, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
        ex.close();
    }

    /** Reads the query string and a multipart/form-data or url-encoded body. */
    static Req parse(HttpExchange ex, byte[] body) throws Exception {
        Req r = new Req();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ex.getRequestURI().getRawQuery() != null) form(r, ex.getRequestURI().getRawQuery(), "UTF-8");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && bm.find()) {
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                int next = indexOf(body, delim, start), hdrEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
                if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
                String hdr = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
                Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(hdr), fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(hdr);
                if (n.find()) {
                    if (fn.find()) {
                        r.files.put(n.group(1), data);
                        r.fileNames.put(n.group(1), fn.group(1));
                    } else r.p.put(n.group(1), text(data));
                }
                pos = next;
            }
        } else if (body.length > 0) {
            Matcher cs = Pattern.compile("charset=([\\w-]+)").matcher(ct);
            form(r, new String(body, StandardCharsets.ISO_8859_1), cs.find() ? cs.group(1) : "UTF-8");
        }
        return r;
    }

    static void form(Req r, String s, String charset) throws Exception {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            r.p.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
    }

    /** UTF-8 when the bytes are valid UTF-8, otherwise ISO-8859-1 (a plain StringBody). */
    static String text(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- store helpers

    static String s(JSONObject o, String k) {
        return o == null || o.isNull(k) ? "" : o.optString(k, "");
    }

    static JSONObject o(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    static JSONObject ok(String msg) throws Exception {
        return o("Status", 1, "Message", msg);
    }

    static JSONObject fail(String msg) throws Exception {
        return o("Status", 0, "Message", msg);
    }

    /** A copy of the named fields ("" for absent ones). */
    static JSONObject pick(JSONObject src, String keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys.split(" ")) o.put(k, src.has(k) && !src.isNull(k) ? src.get(k) : "");
        return o;
    }

    static JSONObject merge(JSONObject dst, JSONObject src) throws Exception {
        for (java.util.Iterator<String> it = src.keys(); it.hasNext(); ) {
            String k = it.next();
            dst.put(k, src.get(k));
        }
        return dst;
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static JSONArray arr(List<JSONObject> l, F<JSONObject, JSONObject> f) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject x : l) a.put(f.f(x));
        return a;
    }

    static <T> T first(List<T> l, F<T, Boolean> p) throws Exception {
        for (T x : l) if (p.f(x)) return x;
        return null;
    }

    JSONArray table(String t) throws Exception {
        if (!db.has(t)) db.put(t, new JSONArray());
        return db.getJSONArray(t);
    }

    List<JSONObject> all(String t) throws Exception {
        return list(table(t));
    }

    List<JSONObject> where(String t, F<JSONObject, Boolean> p) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : all(t)) if (p.f(x)) l.add(x);
        return l;
    }

    JSONObject get(String t, String id) throws Exception {
        return id.isEmpty() ? null : first(all(t), x -> s(x, ID.get(t)).equals(id));
    }

    String lookup(String t, String id, String field) throws Exception {
        return s(get(t, id), field);
    }

    /** Appends with the next free id; returns the id. */
    int insert(String t, JSONObject x) throws Exception {
        int id = 0;
        for (JSONObject y : all(t)) id = Math.max(id, y.optInt(ID.get(t)));
        x.put(ID.get(t), id + 1);
        touch(x);
        table(t).put(x);
        return id + 1;
    }

    boolean delete(String t, String id) throws Exception {
        JSONArray a = table(t);
        for (int i = 0; i < a.length(); i++)
            if (s(a.getJSONObject(i), ID.get(t)).equals(id)) {
                a.remove(i);
                return true;
            }
        return false;
    }

    static void touch(JSONObject x) throws Exception {
        x.put("Modified", System.nanoTime());
    }

    /** Copies the present parameters into the record: spec "param:Field param2:Field2". */
    static void set(JSONObject x, Req r, String spec) throws Exception {
        for (String pf : spec.split(" ")) {
            String[] a = pf.split(":");
            if (r.has(a[0])) x.put(a[1], r.p(a[0]));
        }
        touch(x);
    }

    static String lower(JSONObject x, String keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys.split(" ")) b.append(s(x, k)).append(' ');
        return b.toString().toLowerCase();
    }

    static List<JSONObject> page(List<JSONObject> l, Req r, String pageKey, String sizeKey) {
        int p = Math.max(1, r.i(pageKey, 1)), n = r.i(sizeKey, 0);
        if (n <= 0) return l;
        int from = (p - 1) * n;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + n));
    }

    static JSONObject rows(String name, List<JSONObject> l, F<JSONObject, JSONObject> f) throws Exception {
        return (l.isEmpty() ? fail("No record found") : ok("")).put(name, arr(l, f));
    }

    static List<JSONObject> recentFirst(List<JSONObject> l) {
        l.sort(Comparator.comparingLong((JSONObject x) -> x.optLong("Modified")).reversed());
        return l;
    }

    static String name(JSONObject x) {
        return (s(x, "FirstName") + " " + s(x, "LastName")).trim();
    }

    String emp(String id) throws Exception {
        return name(get("employees", id));
    }

    JSONObject employeeLogin(String user, String pass) throws Exception {
        return first(all("employees"), x -> (s(x, "Username").equalsIgnoreCase(user) || s(x, "EmailAddress").equalsIgnoreCase(user))
                && !pass.isEmpty() && s(x, "Password").equals(pass));
    }

    JSONArray companyList() throws Exception {
        JSONArray a = new JSONArray().put(pick(co, "CompanyID CompanyName SecurityToken"));
        for (JSONObject c : all("companies")) a.put(pick(c, "CompanyID CompanyName SecurityToken"));
        return a;
    }

    JSONArray employeeList(String nameKey) throws Exception {
        return arr(all("employees"), x -> o(nameKey, name(x), "EmployeeID", x.get("EmployeeID")));
    }

    void mail(String to, String subject, String body) {
        Mail m = new Mail(to, subject, body);
        outbox.add(m);
        System.out.println("[backend mail]\n" + m + "\n");
    }

    static String now(String fmt) {
        return new SimpleDateFormat(fmt, Locale.US).format(new Date());
    }

    static Date date(String s, String... fmts) {
        for (String f : fmts)
            try {
                SimpleDateFormat d = new SimpleDateFormat(f, Locale.US);
                d.setLenient(false);
                return d.parse(s.trim());
            } catch (Exception ignored) {
            }
        return null;
    }

    static String reformat(String s, String out, String... in) {
        Date d = date(s, in);
        return d == null ? s : new SimpleDateFormat(out, Locale.US).format(d);
    }

    /** M/d/yyyy as sent by the forms, kept as MM/dd/yyyy. */
    static String mdy(String s) {
        return reformat(s, "MM/dd/yyyy", "M/d/yyyy");
    }

    static String b64(String s) {
        return s.isEmpty() ? "" : new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "."));
        } catch (Exception e) {
            return 0;
        }
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    String link(Req r, String path) {
        return r.base + path;
    }

    /** Name shown for a related record: 1 contact, 2 lead, 3 opportunity. */
    String relName(String type, String id) throws Exception {
        JSONObject x = relRecord(type, id);
        if (x == null) return "";
        if (type.equals("3")) return s(x, "OppName");
        String c = s(x, type.equals("1") ? "CompanyName" : "Company");
        return name(x) + (c.isEmpty() ? "" : " (" + c + ")");
    }

    JSONObject relRecord(String type, String id) throws Exception {
        String t = type.equals("1") ? "contacts" : type.equals("2") ? "leads" : type.equals("3") ? "opportunities" : null;
        return t == null ? null : get(t, id);
    }

    /** "5-C" is contact 5, "5-L" lead 5. */
    String leadContactName(String v) throws Exception {
        String[] a = v.split("-");
        return a.length < 2 ? "" : relName(a[1].equals("C") ? "1" : "2", a[0]);
    }

    // ---------------------------------------------------------------- operations

    private Object op(String op, Req r) throws Exception {
        String u = r.p("userid");
        for (String[] l : new String[][]{{"DROPDOWNLIST", "CountryList Category CustomerTags CurrencyList"},
                {"NOTESDDL", "Template NoteType"}, {"OPPORTUNITYDDL", "OpportunityTags"}, {"LEADSOURCE", "LeadSource"},
                {"PAYMENTTERMLIST", "PaymentTermsList"}, {"WAREHOUSELIST", "WarehouseList"}, {"GETTAXLIST", "TaxList"},
                {"SALESCHECKOUTPURPOSEDROPDOWN", "PurposeLst"}, {"PROBLEMTYPELIST", "ProblemTypeList"}})
            if (l[0].equals(op)) {
                JSONObject out = ok("");
                for (String k : l[1].split(" ")) out.put(k, table(k));
                if (op.equals("DROPDOWNLIST")) out.put("LeadOwner", employeeList("Name"));
                if (op.equals("NOTESDDL")) out.put("AssignTo", employeeList("Name")).put("NotifyList", employeeList("FullName"));
                return out;
            }
        switch (op) {
            // ------------------------------------------------ auth, session, company
            case "PRELOGIN": {
                JSONObject e = employeeLogin(r.p("email"), r.p("password"));
                return (e == null ? fail("Invalid username or password").put("CompanyList", new JSONArray())
                        : ok("").put("CompanyList", companyList()));
            }
            case "EMPLOYEELOGIN": {
                JSONObject e = employeeLogin(r.p("username"), r.p("password"));
                if (e == null) return fail("Invalid username or password");
                return merge(ok("Login successful").put("UserID", e.get("EmployeeID")), pick(e, "Username FirstName LastName EmailAddress Gender"));
            }
            case "CUSTOMERLOGIN": {
                JSONObject c = first(all("contacts"), x -> s(x, "Email").equalsIgnoreCase(r.p("email")) && !s(x, "Password").isEmpty()
                        && s(x, "Password").equals(r.p("password")));
                if (c == null) return fail("Invalid e-mail or password").put("CompanyList", new JSONArray());
                return ok("").put("CompanyList", new JSONArray().put(o("Email", s(c, "Email"), "CustomerID", c.get("CustomerID"),
                        "CompanyID", co.get("CompanyID"), "CompanyName", s(co, "CompanyName"), "CustomerName", name(c),
                        "SecurityToken", s(co, "SecurityToken"), "CustomerCompanyName", s(c, "CompanyName"), "CustomerCode", s(c, "CustomerCode"))));
            }
            case "FORGOTPASSWORD": {
                String em = r.p("email");
                JSONObject a = first(all("employees"), x -> s(x, "EmailAddress").equalsIgnoreCase(em) || s(x, "Username").equalsIgnoreCase(em));
                String to = s(a, "EmailAddress");
                if (a == null) {
                    a = first(all("contacts"), x -> s(x, "Email").equalsIgnoreCase(em) && !s(x, "Password").isEmpty());
                    to = s(a, "Email");
                }
                if (a == null || em.isEmpty()) return fail("No account is registered with " + em);
                String pw = "tc" + (100000 + rnd.nextInt(900000));
                a.put("Password", pw);
                mail(to, "Your new password", "Your password has been reset.\nTemporary password: " + pw);
                return ok("A new password has been sent to " + to);
            }
            case "GenerateDigiNonceForApp": {
                String n = "digiid://" + r.base.substring(7) + "/" + s(co, "CompanyName") + "/callback?x="   // the URI the Digi ID app signs
                        + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime()) + "&u=1";
                nonces.put(n, "");
                return ok("").put("DigiIdNonce", n);
            }
            case "VERIFYNONCEFORAPP": {
                String st = nonces.get(r.p("n"));
                if (st == null) return o("Status", 2, "Message", "Unknown Digi ID request");
                if (st.equals("refused")) return o("Status", 2, "Message", "The Digi ID login was refused");
                if (st.isEmpty()) return o("Status", 0, "Message", "Waiting for the Digi ID app");
                JSONObject e = get("employees", st);
                return ok("").put("CompanyList", companyList()).put("Username", s(e, "Username")).put("Password", s(e, "Password"));
            }
            case "EMAILVERIFYCODE":
            case "EMAILVERIFYCODECUSTOMER": {
                boolean cust = op.endsWith("CUSTOMER");
                JSONObject a = cust ? get("contacts", r.p("customerid")) : first(all("employees"), x -> s(x, "Username").equalsIgnoreCase(r.p("username"))
                        || s(x, "EmailAddress").equalsIgnoreCase(r.p("email")));
                if (a == null) return fail("Unknown user");
                String code = String.valueOf(100000 + rnd.nextInt(900000)), to = s(a, cust ? "Email" : "EmailAddress");
                codes.put((cust ? "C" : "E") + a.get(cust ? "CustomerID" : "EmployeeID"), code);
                mail(to, "Verification code", "Your verification code is " + code + ".");
                return ok("A verification code has been sent to " + to);
            }
            case "VERIFYCODE":
            case "VERIFYCODECUSTOMER": {
                String key = (op.endsWith("CUSTOMER") ? "C" : "E") + u;
                if (r.p("code").isEmpty() || !r.p("code").equals(codes.get(key))) return fail("Invalid verification code");
                codes.remove(key);
                return ok("Your device has been verified");
            }
            case "EMPLOYEESTATUS": {
                JSONObject e = get("employees", r.p("employeeid"));
                if (e == null) return fail("Unknown employee");
                e.put("Online", r.p("mode").equals("1")).put("LastLocation", r.p("location")).put("Device", r.p("devicetype"));
                return ok(r.p("mode").equals("1") ? "You are online" : "You are offline");
            }
            case "EMPLOYEESWITCHCOMPANY": {
                JSONObject e = employeeLogin(r.p("username"), r.p("password"));
                JSONObject c = first(all("companies"), x -> s(x, "CompanyID").equals(r.p("companyId")));
                if (c == null && r.p("companyId").equals(s(co, "CompanyID"))) c = co;
                if (e == null || c == null || !r.p("token").equals(s(c, "SecurityToken"))) return fail("You have no access to this company");
                cur = c == co ? co : merge(new JSONObject(co.toString()), c);
                return ok("").put("EmployeeId", e.get("EmployeeID"));
            }
            case "GETBASECURRENCYNEW":
                return merge(ok(""), pick(cur, "CurrencyID CountryID DefaultTaxId ShowClosedSales DateFormat isVisitActionGreen awsbucket "
                        + "awssubbucket IsPriceChangeBlockedForSalesPerson ServiceAccessKey ServiceSecretKey IsShowSalesTrackerMenuOnly "
                        + "IsShowOrderMenuInApp IsShowTodaysDate IsCheckInJobForTodaysDate IsCheckInOneTime"));
            case "LOGOUT":
            case "LOGOUTCUSTOMER":
                return ok("You have been logged out");
            case "GETCHECKEDINJOBIDBYUSERID":
                return rows("CheckedInJobIDList", where("jobs", x -> s(x, "AssignedEmployeeID").equals(r.p("UserID")) && s(x, "Status").equals("2")),
                        x -> pick(x, "JobID AssignedEmployeeID"));

            // ------------------------------------------------ reference lists
            case "STATELISTBYCOUNTRY":
                return rows("StateList", where("states", x -> s(x, "CountryID").equals(r.p("countryid"))), x -> pick(x, "StateName StateID"));
            case "CITYLISTBYSTATE":
                return rows("StateList", where("cities", x -> s(x, "StateID").equals(r.p("stateid"))), x -> pick(x, "CityName CityID"));
            case "TASKDDL":
                return ok("").put("AssignTo", employeeList("Name"));
            case "TASKRELATEDTO": {
                String t = r.p("reltype"), k = r.p("searchKey").toLowerCase();
                String tab = t.equals("1") ? "contacts" : t.equals("2") ? "leads" : t.equals("3") ? "opportunities" : "";
                List<JSONObject> l = tab.isEmpty() ? new ArrayList<>() : where(tab, x -> relName(t, s(x, ID.get(tab))).toLowerCase().contains(k));
                return ok("").put("RelatedTo", arr(l, x -> o("Name", relName(t, s(x, ID.get(tab))), "CustomerID", x.get(ID.get(tab)))));
            }
            case "TASKNOTIFYTO": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject e : all("employees"))
                    l.add(o("CustomerID", e.get("EmployeeID"), "NAME", name(e), "keyID", "E" + e.get("EmployeeID"), "RefType", 1));
                for (JSONObject c : all("contacts"))
                    l.add(o("CustomerID", c.get("CustomerID"), "NAME", relName("1", s(c, "CustomerID")), "keyID", "C" + c.get("CustomerID"), "RefType", 2));
                return rows("NotifyTo", page(l, r, "start_indx", "top_rows"), x -> x);
            }
            case "OPPORTUNITYLEADCONTACT": {
                String k = r.p("searchKey").toLowerCase();
                JSONArray a = new JSONArray();
                for (String[] t : new String[][]{{"contacts", "1", "C"}, {"leads", "2", "L"}})
                    for (JSONObject x : all(t[0])) {
                        String n = relName(t[1], s(x, ID.get(t[0])));
                        if (n.toLowerCase().contains(k)) a.put(o("NAME", n, "ID", s(x, ID.get(t[0])) + "-" + t[2]));
                    }
                return ok("").put("LeadContact", a);
            }

            // ------------------------------------------------ contacts
            case "MYRECENTCONTACTS":
            case "MYCONTACTS":
            case "SEARCHMYCONTACTS":
            case "MYCONTACTSALL": {
                String k = r.p("searchkey").toLowerCase();
                List<JSONObject> l = where("contacts", x -> (op.equals("MYCONTACTSALL") || s(x, "OwnerID").equals(u))
                        && lower(x, "FirstName LastName CompanyName Email Phone").contains(k));
                if (op.equals("MYRECENTCONTACTS")) recentFirst(l);
                else l.sort(Comparator.comparing(x -> lower(x, "FirstName LastName")));
                return rows("ContactList", page(l, r, "start_indx", "top_rows"),
                        x -> pick(x, "CustomerID CompanyName FirstName LastName Email Phone WarehouseID DefaultPaymentTermsId"));
            }
            case "CONTACTDETAILS": {
                JSONObject c = get("contacts", r.p("contactid"));
                if (c == null) return fail("Contact not found");
                JSONObject out = merge(ok(""), pick(c, "CustomerID CompanyName FirstName LastName Designation Rank PhoneType Phone "
                        + "PhoneType2 Phone2 Email Web Category CustomerTags"));
                out.put("LeadSourceName", lookup("LeadSource", s(c, "LeadSourceID"), "CampaignName"))
                        .put("CategoryName", lookup("Category", s(c, "Category"), "LeadCategory"));
                if (!(out.get("CustomerTags") instanceof JSONArray)) out.put("CustomerTags", new JSONArray());
                for (String k : new String[]{"BillingInfo", "ShippingInfo", "OtherInfo"})
                    out.put(k, arr(list(c.optJSONArray(k)), a -> pick(a, "Street1 Street2 CountryID StateID CityID CityText ZipCode ZipCode2")
                            .put("CountryName", lookup("CountryList", s(a, "CountryID"), "CountryName"))
                            .put("StateName", lookup("states", s(a, "StateID"), "StateName"))
                            .put("CityText", s(a, "CityText").isEmpty() ? lookup("cities", s(a, "CityID"), "CityName") : s(a, "CityText"))));
                return out;
            }
            case "ADDCONTACT":
            case "UPDATECONTACT": {
                boolean add = op.equals("ADDCONTACT");
                JSONObject c = add ? new JSONObject() : get("contacts", r.p("contactid"));
                if (c == null) return fail("Contact not found");
                if (r.p("lastname").isEmpty()) return fail("Please enter the last name");
                set(c, r, "firstname:FirstName lastname:LastName companyname:CompanyName designation:Designation leadsource:LeadSourceID "
                        + "category:Category rank:Rank phonetype:PhoneType phone:Phone phonetype2:PhoneType2 phone2:Phone2 email:Email web:Web");
                for (String k : new String[]{"BillingInfo", "ShippingInfo", "OtherInfo"})
                    if (r.has(k)) c.put(k, r.p(k).isEmpty() ? new JSONArray() : new JSONArray().put(new JSONObject(b64(r.p(k)))));
                if (r.has("CustomerTags")) c.put("CustomerTags", r.p("CustomerTags").isEmpty() ? new JSONArray() : new JSONArray(b64(r.p("CustomerTags"))));
                if (add) {
                    c.put("OwnerID", u).put("WarehouseID", table("WarehouseList").getJSONObject(0).get("WarehouseID"))
                            .put("DefaultPaymentTermsId", table("PaymentTermsList").getJSONObject(0).get("PaymentTermID"));
                    c.put("CustomerCode", String.format("CUST-%04d", insert("contacts", c)));
                }
                return ok("Contact saved successfully").put("CustomerID", c.get("CustomerID"));
            }
            case "DELETECONTACT":
                return delete("contacts", r.p("contactid")) ? ok("Contact deleted successfully") : fail("Contact not found");

            // ------------------------------------------------ leads
            case "LEADLIST":
            case "SEARCHLEAD": {
                String k = r.p("searchkey").toLowerCase();
                boolean open = r.p("isopen").equals("1");
                List<JSONObject> l = where("leads", x -> (s(x, "OwnerID").equals(u) || s(x, "CreatedBy").equals(u))
                        && (!open || !Arrays.asList("Unqualified", "Junk Lead").contains(s(x, "LeadStatus")))
                        && lower(x, "FirstName LastName Company Email").contains(k));
                return rows("LeadList", page(recentFirst(l), r, "start_indx", "top_rows"), x -> pick(x, "LeadID Company Email FirstName LastName"));
            }
            case "LEADDETAILS": {
                JSONObject x = get("leads", r.p("leadid"));
                if (x == null) return fail("Lead not found");
                return merge(ok(""), pick(x, "LeadID Title FirstName LastName JobTitle Company LeadSourceName LeadStatus Rank Note Street1 "
                        + "Street2 City PostCode1 PostCode2 PhoneType PhoneType2 Phone Phone2 Email Web"))
                        .put("CategoryName", lookup("Category", s(x, "LeadCategoryID"), "LeadCategory"))
                        .put("OwnerName", emp(s(x, "OwnerID")))
                        .put("Country", lookup("CountryList", s(x, "CountryID"), "CountryName"))
                        .put("State", lookup("states", s(x, "StateID"), "StateName"));
            }
            case "ADDLEAD":
            case "UPDATELEAD": {
                boolean add = op.equals("ADDLEAD");
                JSONObject x = add ? new JSONObject() : get("leads", r.p("leadid"));
                if (x == null) return fail("Lead not found");
                if ((r.p("firstname") + r.p("lastname") + r.p("companyname")).isEmpty()) return fail("Please enter a name or a company");
                set(x, r, "title:Title firstname:FirstName lastname:LastName companyname:Company jobtitle:JobTitle leadsource:LeadSourceName "
                        + "leadsourceid:LeadSourceID leadstatus:LeadStatus leadcategory:LeadCategoryID rank:Rank owner:OwnerID Note:Note "
                        + "phonetype:PhoneType phone:Phone phonetype2:PhoneType2 phone2:Phone2 email:Email web:Web street1:Street1 "
                        + "street2:Street2 CityID:CityID city:City postcode1:PostCode1 postcode2:PostCode2 country:CountryID state:StateID");
                if (s(x, "City").isEmpty()) x.put("City", lookup("cities", s(x, "CityID"), "CityName"));
                if (s(x, "OwnerID").isEmpty()) x.put("OwnerID", u);
                if (add) x.put("CreatedBy", u).put("LeadID", insert("leads", x));
                return ok("Lead saved successfully").put("LeadID", x.get("LeadID"));
            }
            case "DELETELEAD":
                return delete("leads", r.p("leadid")) ? ok("Lead deleted successfully") : fail("Lead not found");

            // ------------------------------------------------ opportunities
            case "OPPORTUNITYLIST":
            case "OPPORTUNITYSEARCH": {
                String ref = r.p("refid"), k = r.p("searchkey").toLowerCase();
                List<JSONObject> l = where("opportunities", x -> (ref.isEmpty() ? s(x, "OwnerID").equals(u) || s(x, "CreatedBy").equals(u)
                        : s(x, "LeadContact").equals(ref + (r.p("reltype").equals("2") ? "-L" : "-C"))) && lower(x, "OppName").contains(k));
                return rows("OpportunityList", page(recentFirst(l), r, "start_indx", "toprows"), x -> o("OppertunityID", x.get("OppertunityID"),
                        "Name", s(x, "OppName"), "Lead", leadContactName(s(x, "LeadContact")), "OwnerName", emp(s(x, "OwnerID"))));
            }
            case "OPPORTUNITYDETAILS": {
                JSONObject x = get("opportunities", r.p("opportunityid"));
                if (x == null) return fail("Opportunity not found");
                return merge(ok(""), pick(x, "OppertunityID OppName CampaignSource note CloseDate Probability Amount LeadContact LeadSource "
                        + "Stage NextStep NextStepDate NextStepNote AppTaskID Type"))
                        .put("CurrencyName", lookup("CurrencyList", s(x, "CurrencyID"), "CurrencyName"))
                        .put("LeadContactName", leadContactName(s(x, "LeadContact"))).put("OwnerName", emp(s(x, "OwnerID")))
                        .put("TagName", lookup("OpportunityTags", s(x, "TagID"), "OppertunityTag"));
            }
            case "ADDOPPORTUNITY":
            case "UPDATEOPPORTUNITY": {
                boolean add = op.equals("ADDOPPORTUNITY");
                JSONObject x = add ? new JSONObject() : get("opportunities", r.p("opportunityid"));
                if (x == null) return fail("Opportunity not found");
                if (r.p("oppname").isEmpty() || r.p("leadcontact").isEmpty()) return fail("Please enter the name and the lead or contact");
                set(x, r, "oppname:OppName type:Type leadcontact:LeadContact campsource:CampaignSource leadsource:LeadSource note:note "
                        + "owner:OwnerID closedate:CloseDate stage:Stage stageid:StageID stagenote:StageNote currencyID:CurrencyID "
                        + "probability:Probability amt:Amount nextstep:NextStep nextstepdate:NextStepDate nextnote:NextStepNote tags:TagID");
                x.put("CloseDate", mdy(s(x, "CloseDate"))).put("NextStepDate", mdy(s(x, "NextStepDate")));
                if (add) x.put("CreatedBy", u).put("AppTaskID", "").put("OppertunityID", insert("opportunities", x));
                if (!s(x, "NextStep").isEmpty()) {   // the next step is followed up as a task
                    JSONObject t = get("tasks", s(x, "AppTaskID"));
                    if (t == null) {
                        t = o("TaskType", "2", "TaskStatus", "1", "CreatedBy", u, "SendPersonal", "0", "SendCopy", "0",
                                "PopupReminder", "0", "NotifyTo", new JSONArray(), "DueTime", "9:00 AM", "CompletionTime", "10:00 AM");
                        x.put("AppTaskID", insert("tasks", t));
                    }
                    String due = s(x, "NextStepDate").isEmpty() ? s(x, "CloseDate") : s(x, "NextStepDate");
                    t.put("Title", s(x, "NextStep")).put("Note", s(x, "NextStepNote")).put("DueDate", due).put("CompletionDate", due)
                            .put("AssignTo", s(x, "OwnerID").isEmpty() ? u : s(x, "OwnerID")).put("RelType", "3").put("RefID", s(x, "OppertunityID"));
                }
                return ok("Opportunity saved successfully").put("OppertunityID", x.get("OppertunityID"));
            }
            case "DELETEOPPORTUNITY":
                return delete("opportunities", r.p("opportunityid")) ? ok("Opportunity deleted successfully") : fail("Opportunity not found");

            // ------------------------------------------------ tasks, appointments, follow-ups
            case "MYTASKAPPOINTMENTLIST":
            case "TODAYSTASKAPPOINTMENTFOLLOWUP": {
                String ref = r.p("refid"), today = now("MM/dd/yyyy");
                boolean over = r.p("isOverDue").equals("1"), onlyToday = op.startsWith("TODAY");
                Date nowD = new Date();
                List<JSONObject> l = where("tasks", x -> s(x, "TaskType").equals(r.p("tasktype"))
                        && (ref.isEmpty() ? s(x, "AssignTo").equals(u) || s(x, "CreatedBy").equals(u)
                        : s(x, "RefID").equals(ref) && (r.p("reltype").isEmpty() || s(x, "RelType").equals(r.p("reltype"))))
                        && (!over || (!s(x, "TaskStatus").equals("3") && due(x).before(nowD)))
                        && (!onlyToday || s(x, "DueDate").equals(today)));
                l.sort(Comparator.comparing(BackendServer::due));
                return rows("TaskAppointList", page(l, r, "start_indx", "top_rows"), x -> o("AppointmentTaskID", x.get("AppointmentTaskID"),
                        "AssignTo", emp(s(x, "AssignTo")), "CreatedBy", emp(s(x, "CreatedBy")), "Title", s(x, "Title"),
                        "StartDate", reformat(s(x, "DueDate"), "yyyy/MM/dd", "MM/dd/yyyy"),
                        "StartTime", new SimpleDateFormat("HH:mm", Locale.US).format(due(x)), "TaskStatus", s(x, "TaskStatus")));
            }
            case "TASKAPPOINTMENTDETAILS":
            case "TASKAPPOINTMENTDETAILSNEW": {
                JSONObject x = get("tasks", r.p("taskid"));
                if (x == null) return fail("Task not found");
                JSONObject rel = relRecord(s(x, "RelType"), s(x, "RefID"));
                return merge(ok(""), pick(x, "AppointmentTaskID Title DueDate DueTime CompletionDate CompletionTime Note TaskStatus "
                        + "SendPersonal SendCopy PopupReminder AssignTo NotifyTo"))
                        .put("RelationType", s(x, "RelType")).put("RelationID", rel == null ? "0" : s(x, "RefID"))
                        .put("RelationName", relName(s(x, "RelType"), s(x, "RefID"))).put("AssignToName", emp(s(x, "AssignTo")))
                        .put("RelatedToPhone", s(rel, "Phone")).put("RelatedToEmail", s(rel, "Email"));
            }
            case "ADDTASKAPPOINTMENT":
            case "UPDATETASKAPPOINTMENT": {
                boolean add = op.startsWith("ADD");
                JSONObject x = add ? new JSONObject() : get("tasks", r.p("taskid"));
                if (x == null) return fail("Task not found");
                if (r.p("title").isEmpty()) return fail("Title cannot be blank");
                set(x, r, "tasktype:TaskType reltype:RelType refid:RefID title:Title note:Note assignto:AssignTo startdate:DueDate "
                        + "starttime:DueTime enddate:CompletionDate endtime:CompletionTime sendperosnal:SendPersonal sendcopy:SendCopy "
                        + "remindertime:PopupReminder taskStatus:TaskStatus");
                x.put("DueDate", mdy(s(x, "DueDate"))).put("CompletionDate", mdy(s(x, "CompletionDate")));
                for (String k : new String[]{"SendPersonal", "SendCopy", "PopupReminder", "RelType", "TaskStatus"})
                    if (s(x, k).isEmpty()) x.put(k, k.equals("TaskStatus") ? "1" : "0");
                if (r.has("notifyto")) x.put("NotifyTo", b64(r.p("notifyto")).trim().isEmpty() ? new JSONArray() : new JSONArray(b64(r.p("notifyto"))));
                if (!x.has("NotifyTo")) x.put("NotifyTo", new JSONArray());
                if (add) x.put("CreatedBy", u).put("AppointmentTaskID", insert("tasks", x));
                return ok(add ? "Saved successfully" : "Updated successfully").put("AppointmentTaskID", x.get("AppointmentTaskID"));
            }
            case "COMPLETETASK":
            case "COMPLETETASKNEW": {
                JSONObject x = get("tasks", r.p("taskid"));
                if (x == null) return fail("Task not found");
                boolean done = r.p("status").equals("3");
                x.put("TaskStatus", r.p("status"));
                if (done) x.put("CompletionDate", r.p("completedate").isEmpty() ? now("MM/dd/yyyy") : mdy(r.p("completedate")))
                        .put("CompletionTime", reformat(r.p("completetime").isEmpty() ? now("HH:mm") : r.p("completetime"), "h:mm a", "H:mm"));
                touch(x);
                return ok(done ? "Marked as completed" : "Marked as open");
            }
            case "DELETETASKAPPOINTMENT":
                return delete("tasks", r.p("taskid")) ? ok("Deleted successfully") : fail("Task not found");

            // ------------------------------------------------ notes
            case "NOTELIST":
            case "NOTELISTSEARCH": {
                String cid = r.p("customerid"), k = r.p("searchkey").toLowerCase();
                List<JSONObject> l = where("notes", x -> (cid.isEmpty() || s(x, "CustID").equals(cid))
                        && (!r.has("custtype") || s(x, "CustType").equals(r.p("custtype"))) && lower(x, "Title Note").contains(k));
                return rows("NotesLists", page(recentFirst(l), r, "start_indx", "toprows"), x -> o("NoteID", x.get("NoteID"),
                        "Note", s(x, "Note"), "AssignedName", emp(s(x, "AssignEmployeeID")), "AssignEmployeeID", s(x, "AssignEmployeeID")));
            }
            case "NOTEDETAILS": {
                JSONObject x = get("notes", r.p("noteid"));
                if (x == null) return fail("Note not found").put("status", 0);
                JSONArray notify = new JSONArray();
                for (int i = 0; i < x.optJSONArray("NotifyIDs").length(); i++)
                    notify.put(o("NotifyName", emp(x.getJSONArray("NotifyIDs").getString(i)), "EmployeeID", x.getJSONArray("NotifyIDs").getString(i)));
                return merge(ok(""), pick(x, "NoteID Title Note")).put("status", 1).put("AssignToName", emp(s(x, "AssignEmployeeID")))
                        .put("TemplateName", lookup("Template", s(x, "TemplateID"), "EmailTemplateName"))
                        .put("CustomerName", relName(s(x, "CustType"), s(x, "CustID"))).put("NoteTypeName", lookup("NoteType", s(x, "NoteTypeID"), "NoteTypeTitle"))
                        .put("NotifyList", notify).put("isSendCopy", s(x, "isSendCopy").equals("1") ? 1 : 0);
            }
            case "ADDNOTE":
            case "EDITNOTE": {
                boolean add = op.equals("ADDNOTE");
                JSONObject x = add ? new JSONObject() : get("notes", r.p("noteid"));
                if (x == null) return fail("Note not found");
                if ((r.p("title") + r.p("note")).isEmpty()) return fail("Please enter a title or a note");
                set(x, r, "assignTo:AssignEmployeeID template:TemplateID title:Title note:Note notetype:NoteTypeID custtype:CustType "
                        + "custid:CustID issendcopy:isSendCopy");
                JSONArray ids = new JSONArray();
                for (String id : b64(r.p("notifylist")).split(",")) if (!id.trim().isEmpty()) ids.put(id.trim());
                x.put("NotifyIDs", ids);
                if (add) x.put("CreatedBy", u).put("NoteID", insert("notes", x));
                return ok("Note saved successfully").put("NoteID", x.get("NoteID"));
            }
            case "DELETENOTE":
                return delete("notes", r.p("noteid")) ? ok("Note deleted successfully") : fail("Note not found");

            // ------------------------------------------------ files
            case "FILELIST":
            case "FILESEARCH":
            case "FILESHAREWITHCUSTOMER": {
                String k = r.p("searchkey").toLowerCase(), who = op.equals("FILESHAREWITHCUSTOMER") ? "C" + r.p("refid") : "E" + u;
                List<JSONObject> l = where("files", x -> (who.startsWith("E") && s(x, "OwnerID").equals(u)
                        || first(list(x.getJSONArray("Shared")), sh -> s(sh, "ID").equals(who)) != null) && lower(x, "FileName FileDesc").contains(k));
                return rows("FileList", page(recentFirst(l), r, "start_indx", "toprows"), x -> {
                    JSONObject v = latest(x);
                    return o("DocumentID", x.get("DocumentID"), "ShareTypeID", x.get("DocumentID"), "FileName", s(x, "FileName"),
                            "FileAwsName", s(v, "FileAwsName"), "FileExt", ext(s(v, "FileAwsName")), "ImageLink", link(r, "/files/" + s(v, "FileAwsName")),
                            "ImageSize", v.optInt("Size"), "LastModifiedDate", s(v, "LastModifiedDate"));
                });
            }
            case "FILEDETAILS": {
                JSONObject x = get("files", r.p("sharetypeid"));
                if (x == null) return fail("File not found");
                List<JSONObject> vs = list(x.getJSONArray("Versions"));
                Collections.reverse(vs);
                return merge(ok(""), pick(x, "DocumentID FileName FileDesc")).put("ShareName", s(x, "FileName"))
                        .put("ModifiedDate", s(latest(x), "LastModifiedDate")).put("OwnerName", emp(s(x, "OwnerID")))
                        .put("FileShared", arr(list(x.getJSONArray("Shared")), sh -> pick(sh, "Name ShardeType")))
                        .put("FileVersion", arr(vs, v -> pick(v, "LastModifiedDate VersionNo FileAwsName FileEditName").put("DoccumentID", x.get("DocumentID"))
                                .put("ImageLink", link(r, "/files/" + s(v, "FileAwsName")))));
            }
            case "ADDFILE": {
                byte[] data = r.files.get("myfile");
                if (data == null || data.length == 0) return fail("Please attach a file");
                if (r.p("filename").isEmpty()) return fail("Please enter a file name");
                JSONObject x = o("FileName", r.p("filename"), "FileDesc", r.p("filedesc"), "OwnerID", u, "Shared", new JSONArray(), "Versions", new JSONArray());
                insert("files", x);
                addVersion(x, data, r.fileNames.get("myfile"));
                return ok("File uploaded successfully").put("DocumentID", x.get("DocumentID"));
            }
            case "EDITFILE": {
                JSONObject x = get("files", r.p("docid"));
                if (x == null) return fail("File not found");
                set(x, r, "filename:FileName filedesc:FileDesc");
                byte[] data = r.files.get("myfile");
                if (r.i("option", 0) > 0 && (data == null || data.length == 0)) return fail("Please attach a file");
                if (r.i("option", 0) == 1) {    // replace the latest version
                    JSONObject v = latest(x);
                    blobs.put("/files/" + s(v, "FileAwsName"), data);
                    v.put("Size", data.length).put("LastModifiedDate", now("yyyy-MM-dd HH:mm")).put("FileEditName", s(x, "FileName"));
                } else if (r.i("option", 0) == 2) addVersion(x, data, r.fileNames.get("myfile"));
                return ok("File updated successfully");
            }
            case "DELETEFILE": {
                JSONObject x = get("files", r.p("sharetypeid"));
                if (x == null) return fail("File not found");
                for (JSONObject v : list(x.getJSONArray("Versions"))) blobs.remove("/files/" + s(v, "FileAwsName"));
                delete("files", r.p("sharetypeid"));
                return ok("File deleted successfully");
            }
            case "FILESHARELIST": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject e : where("employees", y -> !s(y, "EmployeeID").equals(u))) l.add(o("ID", "E" + e.get("EmployeeID"), "Name", name(e)));
                for (JSONObject c : all("contacts")) l.add(o("ID", "C" + c.get("CustomerID"), "Name", name(c)));
                return rows("ShareList", page(l, r, "start_indx", "top_rows"), x -> x);
            }
            case "FILESHARE": {
                JSONObject x = get("files", r.p("docid"));
                if (x == null) return fail("File not found");
                JSONArray shared = x.getJSONArray("Shared");
                for (String id : b64(r.p("shareids")).trim().split("\\|")) {
                    JSONObject who = id.startsWith("E") ? get("employees", id.substring(1)) : id.startsWith("C") ? get("contacts", id.substring(1)) : null;
                    if (who != null && first(list(shared), sh -> s(sh, "ID").equals(id)) == null)
                        shared.put(o("ID", id, "Name", name(who), "ShardeType", id.startsWith("E") ? "Employee" : "Customer"));
                }
                touch(x);
                return ok("File shared successfully");
            }

            // ------------------------------------------------ orders, quotations, products, stock
            case "GETALLORDERLISTPAGING":
            case "GETALLQUOTATIONISTPAGING": {
                boolean q = op.contains("QUOTATION");
                String cid = r.p("CustomerID"), k = r.p(q ? "SearchCode" : "SearchOrderCode").toLowerCase();
                List<JSONObject> l = where(q ? "quotations" : "orders", x -> s(x, "EmployeeID").equals(r.p("EmployeeID"))
                        && (cid.isEmpty() || s(x, "CustomerID").equals(cid)) && lower(x, "No").contains(k));
                l.sort(Comparator.comparingInt((JSONObject x) -> x.optInt(q ? "QuotationID" : "OrderID")).reversed());
                String p = q ? "Quotation" : "Order";
                return rows(p + "List", page(l, r, "start_indx", "top_rows"), x -> o(p + "ID", x.get(p + "ID"), p + "No", s(x, "No"),
                        p + "Date", s(x, "Date"), "GrandTotal", x.get("GrandTotal"), "CurrencyID", s(x, "CurrencyID"),
                        "CompanyName", lookup("contacts", s(x, "CustomerID"), "CompanyName"), "CustomerID", s(x, "CustomerID")));
            }
            case "CUSTOMEORDERLIST": {
                List<JSONObject> l = where("orders", x -> s(x, "CustomerID").equals(r.p("customerid")));
                l.sort(Comparator.comparingInt((JSONObject x) -> x.optInt("OrderID")).reversed());
                return rows("OrderList", page(l, r, "pageindex", "pagesize"), x -> o("OrderID", x.get("OrderID"), "Order_Code", s(x, "No"),
                        "Date", reformat(s(x, "Date"), "dd/MM/yyyy", "MM/dd/yyyy"), "Amount", x.get("GrandTotal"),
                        "Company", lookup("contacts", s(x, "CustomerID"), "CompanyName")));
            }
            case "GETORDERDETAILSBYORDERID":
            case "GETQUOTATIONDETAILSBYQUOTATIONID": {
                boolean q = op.contains("QUOTATION");
                String p = q ? "Quotation" : "Order";
                JSONObject x = get(q ? "quotations" : "orders", r.p(p + "ID"));
                if (x == null) return fail(p + " not found");
                JSONObject c = get("contacts", s(x, "CustomerID"));
                return ok("").put(p + "List", new JSONArray().put(pick(x, "CurrencyID Note TermNCondition GSTAmounts TotalAmounts GrandTotal "
                        + "Discount ItemwiseDiscount ImgURL CustomerID").put(p + "ID", x.get(p + "ID")).put(p + "No", s(x, "No"))
                        .put(p + "Date", s(x, "Date")).put("CustomerName", name(c)).put("CompanyName", s(c, "CompanyName"))
                        .put("PaymentTermsTitle", lookup("PaymentTermsList", s(x, "PaymentTermID"), "Title"))
                        .put("WarehouseFullName", lookup("WarehouseList", s(x, "WarehouseID"), "WarehouseName"))
                        .put("ProductDetails", x.getJSONArray("Lines"))));
            }
            case "CUSTOMERORDERSAVE":
            case "CUSTOMERORDERSAVENEW":
            case "CUSTOMERQUOTATIONSAVE":
                return saveOrder(op, r);
            case "GETPRODUCTLISTBYCUSTOMER":
            case "GETPRODUCTLISTBYCUSTOMERWITHPRODUCTAVL": {
                JSONObject p = first(all("products"), x -> s(x, "ProductItemCode").equalsIgnoreCase(r.p("ProductCode")));
                if (p == null) return fail("Invalid Product").put("ProductList", new JSONArray());
                JSONObject tax = get("TaxList", s(p, "GSTID"));
                return ok("").put("ProductList", new JSONArray().put(pick(p, "ProductItemID ProductItemCode ProductItemName Description "
                        + "CategoryID Price Cost UnitCost UnitMID UnitMName GSTID ProductType Supplier OfferPricePerc")
                        .put("ParentProductID", "0").put("IsActive", "1").put("IsDeleted", "0").put("ModifiedDate", now("MM/dd/yyyy"))
                        .put("ProductImgUrl", "").put("GSTName", s(tax, "TaxCategoryName")).put("Tax", s(tax, "TaxCategoryName"))
                        .put("TaxPercent", tax == null ? 0 : tax.getDouble("TaxPercent")).put("TaxRate", s(tax, "TaxPercent"))
                        .put("AvailableQuantity", String.valueOf(available(s(p, "ProductItemID"), "")))
                        .put("AvlQty", String.valueOf(available(s(p, "ProductItemID"), r.p("warehouseid"))))));
            }
            case "SEARCHPRODUCTS": {
                String k = r.p("searchkey").toLowerCase();
                return rows("ProductList", where("products", x -> lower(x, "ProductItemName ProductItemCode").contains(k)),
                        x -> pick(x, "ProductItemName ProductItemCode ProductItemID"));
            }
            case "GETCUSTOMERPRODUCTPRICES": {
                List<JSONObject> docs = where(r.p("type").equals("1") ? "quotations" : "orders", x -> s(x, "CustomerID").equals(r.p("customerid")));
                Collections.reverse(docs);
                JSONArray a = new JSONArray();
                for (JSONObject d : docs)
                    for (JSONObject l : list(d.getJSONArray("Lines")))
                        if (s(l, "ProductID").equals(r.p("Productid")) && a.length() < 10)
                            a.put(o("Code", s(d, "No"), "Date", "/Date(" + date(s(d, "Date"), "MM/dd/yyyy").getTime() + ")/", "UnitCost", s(l, "Price"),
                                    "CurrencySymbol", lookup("CurrencyList", s(d, "CurrencyID"), "CurrencySymbol")));
                return a;
            }
            case "CUSTOMERPRODUCTLIST": {
                List<JSONObject> l = all("products");
                l.sort(Comparator.comparing(x -> s(x, "ProductItemName")));
                return rows("ProductList", page(l, r, "pageindex", "pagesize"), x -> o("Code", s(x, "ProductItemCode"),
                        "Item", s(x, "ProductItemName"), "Category_Name", s(x, "CategoryName"), "Item_Description", s(x, "Description"),
                        "Price", String.format(Locale.US, "%.2f", x.getDouble("Price")), "Image", ""));
            }
            case "WarehouseStockByWID": {
                String code = r.p("ProductCode").toLowerCase(), wid = r.p("WID");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject st : all("stock")) {
                    JSONObject p = get("products", s(st, "ProductItemID"));
                    if (p != null && s(p, "ProductItemCode").toLowerCase().contains(code) && (wid.isEmpty() || wid.equals("0") || s(st, "WarehouseID").equals(wid)))
                        l.add(merge(pick(p, "ProductItemID ProductItemCode ProductItemName"), pick(st, "WarehouseID OnHand Allocated OrderRaised ReordersPoints"))
                                .put("ProductCategoryID", p.get("CategoryID")).put("ProductCategoryName", s(p, "CategoryName"))
                                .put("WarehouseName", lookup("WarehouseList", s(st, "WarehouseID"), "WarehouseName"))
                                .put("Available", String.valueOf(st.getInt("OnHand") - st.getInt("Allocated")))
                                .put("StockValue", String.format(Locale.US, "%.2f", st.getInt("OnHand") * p.getDouble("Cost"))));
                }
                l.sort(Comparator.comparing((JSONObject x) -> s(x, "ProductItemCode")).thenComparing(x -> s(x, "WarehouseID")));
                List<JSONObject> pg = page(l, r, "PageIndex", "PageSize");
                for (JSONObject x : pg) x.put("TotalCount", l.size()).put("ROW", l.indexOf(x) + 1);
                return rows("WarehouseStockList", pg, x -> x);
            }

            // ------------------------------------------------ field jobs, visits, routes, tracking
            case "JOBLIST": {   // a route is listed as one row whose JobID is the RouteID (IsRoute 1); its jobs are not listed apart
                String k = r.p("searchkey").toLowerCase(), title = r.p("title").toLowerCase(), from = r.p("startdate"), to = r.p("enddate");
                int st = r.i("statusid", 0);
                Set<String> routed = new HashSet<>();
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject rt : all("routes")) {
                    List<JSONObject> stops = stops(rt);
                    for (JSONObject x : stops) routed.add(s(x, "JobID"));
                    JSONObject j = stops.isEmpty() ? new JSONObject() : get("jobs", s(stops.get(0), "JobID"));
                    l.add(merge(jobRow(j), o("JobID", rt.get("RouteID"), "AssignedEmployeeID", s(rt, "SalesPersonID"), "JobTitle", s(rt, "RoutePlanName"),
                            "AssignmentDate", s(rt, "RouteDate") + " 00:00:00", "JobDescription", stops.size() + " stops", "IsRoute", 1,
                            "Status", rt.optInt("RoutePlanStatus"), "SalesCollection", 0)));
                }
                for (JSONObject j : all("jobs")) if (j.optInt("ParentJobID") == 0 && !routed.contains(s(j, "JobID"))) l.add(jobRow(j));
                l.removeIf(x -> !(s(x, "AssignedEmployeeID").equals(u) && lower(x, "CustomerCompany CustomerName JobTitle JobLocation").contains(k)
                        && lower(x, "JobTitle").contains(title) && (from.isEmpty() || s(x, "AssignmentDate").compareTo(from) >= 0)
                        && (to.isEmpty() || (s(x, "AssignmentDate") + "          ").substring(0, 10).compareTo(to) <= 0)
                        && (st <= 0 || Math.max(1, x.optInt("Status") + x.optInt("IsRoute")) == st)));   // a route's 0/1/2 is filtered as 1/2/3
                l.sort(Comparator.comparing(x -> s(x, "AssignmentDate")));
                JSONObject out = rows("ListLocations", page(l, r, "start_indx", "toprows"), x -> x);
                for (JSONObject j : list(out.getJSONArray("ListLocations"))) {
                    List<JSONObject> kids = j.optInt("IsRoute") != 0 ? new ArrayList<>() : where("jobs", x -> s(x, "ParentJobID").equals(s(j, "JobID")));
                    if (!kids.isEmpty()) j.put("Childs", arr(kids, this::jobRow));
                    j.put("CustomerLocation", s(j, "JobLocation"));   // what cic.HomeActivity reads
                }
                return out;
            }
            case "JOBDETAILS": {
                JSONObject j = get("jobs", r.p("JobID"));
                if (j == null) return fail("Job not found");
                JSONArray tasks = new JSONArray();
                if (!s(j, "PickUpLocation").isEmpty())
                    tasks.put(o("TaskType", "Pickup", "Location", s(j, "PickUpLocation"), "WorkDate", s(j, "PickUpDate"),
                            "Timings", s(j, "PickUpTimeFrom") + " - " + s(j, "PickUpTimeTo")));
                if (!s(j, "DropDate").isEmpty())
                    tasks.put(o("TaskType", "Drop", "Location", s(j, "JobLocation"), "WorkDate", s(j, "DropDate"),
                            "Timings", s(j, "DropTimeFrom") + " - " + s(j, "DropTimeTo")));
                for (JSONObject t : list(tasks))
                    merge(t, o("ContactPerson", s(j, "CustomerName"), "CustomerEmail", s(j, "CustomerEmail"),
                            "CustomerPhone", s(j, "CustomerContact"), "CustomerInfo", s(j, "CustomerInfo")));
                List<JSONObject> track = where("tracking", x -> s(x, "JobID").equals(s(j, "JobID")));
                JSONArray files = arr(list(j.optJSONArray("Files")), f -> o("FilePath", link(r, "/files/" + s(f, "Name"))));
                return merge(ok(""), pick(j, "JobID CustomerID DropDate DropTimeFrom DropTimeTo PickUpLocation PickUpDate PickUpTimeFrom "
                        + "PickUpTimeTo OrderNo")).put("IsDeleted", j.optInt("IsDeleted")).put("TotalAmount", j.optDouble("TotalAmount", 0))
                        .put("PaidAmount", j.optDouble("PaidAmount", 0)).put("PendingAmount", r2(Math.max(0, j.optDouble("TotalAmount", 0) - j.optDouble("PaidAmount", 0))))
                        .put("JobTrackerDetails", o("Status", track.isEmpty() ? 0 : 1, "JobTrackerLatlng", arr(track, x -> pick(x, "Latitude Longitude"))))
                        .put("JobTaskDetails", o("Status", tasks.length() > 0 ? 1 : 0, "JobTaskDetailsWithPickDrop", tasks))
                        .put("JobUploadedFileDetails", o("Status", files.length() > 0 ? 1 : 0, "JobFileDetails", files));
            }
            case "ADDJOB": {
                if (r.p("CustomerLocation").isEmpty()) return fail("Please enter the address");
                JSONObject j = o("ParentJobID", r.i("ParentJobID", 0), "AssignedEmployeeID", r.p("EmployeeID").isEmpty() ? u : r.p("EmployeeID"),
                        "CustomerID", r.p("customerid"), "AssignmentDate", now("yyyy-MM-dd HH:mm:ss"), "Status", 1, "JobLocation", r.p("CustomerLocation"),
                        "IsRoute", 0, "SalesCollection", 0, "TotalAmount", 0, "PaidAmount", 0, "IsDeleted", 0, "Files", new JSONArray());
                set(j, r, "JobTitle:JobTitle JobDescription:JobDescription CustomerName:CustomerName CustomerInfo:CustomerInfo "
                        + "CustomerContact:CustomerContact Latitude:Latitude Longitude:Longitude CustomerEmail:CustomerEmail CustomerCompany:CustomerCompany");
                for (String k : "DropDate DropTimeFrom DropTimeTo PickUpLocation PickUpDate PickUpTimeFrom PickUpTimeTo OrderNo".split(" ")) j.put(k, "");
                return ok("You have successfully added a new job location").put("JobID", insert("jobs", j));
            }
            case "CHECKINNEW": {
                JSONObject j = get("jobs", r.p("JobID"));
                if (j == null) return fail("Job not found");
                j.put("Status", 2).put("CheckInTime", now("yyyy-MM-dd HH:mm")).put("CheckInLatitude", r.p("Latitude")).put("CheckInLongitude", r.p("Longitude"));
                insert("tracking", o("JobID", s(j, "JobID"), "Latitude", num(r.p("Latitude")), "Longitude", num(r.p("Longitude"))));
                return ok("You have checked in successfully");
            }
            case "CHECKOUT":
            case "REMOTESAVE": {
                JSONObject j = get("jobs", r.p("JobID"));
                if (j == null) return fail("Job not found");
                JSONObject v = o("Purpose", r.p("Purpose"), "AddRemarks", r.p("AdditionalRemarks"), "TotalSales", r.p("TotalSales"),
                        "TotalCollection", r.p("TotalCollection"), "SignatoryName", r.p("SignatoryName"), "TimeDuration", r.p("TimeDuration"),
                        "CheckInTime", r.has("CheckinDateTime") ? r.p("CheckinDateTime") : s(j, "CheckInTime"),
                        "CheckOutTime", r.has("CheckOutDateTime") ? r.p("CheckOutDateTime") : now("yyyy-MM-dd HH:mm"),
                        "Latitude", r.has("Latitude") ? r.p("Latitude") : r.p("CheckOutLatitude"), "Longitude", r.has("Longitude") ? r.p("Longitude") : r.p("CheckOutLongitude"),
                        "SalesCurrencyID", r.p("salesCurrencyID"), "CollectionCurrencyID", r.p("collectionCurrencyID"));
                boolean action = false;
                for (String k : new String[]{"ClosedSales", "CollectedFunds", "BuiltRelationship", "CreatedAwarness"}) {
                    v.put(k, r.p(k).equals("1") ? "Yes" : "No");
                    action |= r.p(k).equals("1");
                }
                if (!r.p("SignatureImageValue").isEmpty()) {
                    String path = "signatures/visit_" + s(j, "JobID") + ".png";
                    blobs.put("/" + s(co, "CompanyName") + "/" + path, Base64.getMimeDecoder().decode(r.p("SignatureImageValue")));
                    v.put("SignatureURL", path);
                }
                j.put("Visit", v).put("Status", action || num(r.p("TotalSales")) > 0 || num(r.p("TotalCollection")) > 0 ? 3 : 4).put("PaidAmount", r2(j.optDouble("PaidAmount", 0) + num(r.p("TotalCollection"))));
                return ok("The visit result has been saved");
            }
            case "CHECKOUTWITHSKIP": {
                JSONObject j = get("jobs", r.p("JobID"));
                if (j == null) return fail("Job not found");
                j.put("Status", 3);
                return ok("The visit has been skipped");
            }
            case "UPLOADFILES": {
                String fn = r.p("filename"), a = "/" + s(co, "awsbucket").toLowerCase() + "/" + fn, b = "/" + s(co, "CompanyName").toLowerCase() + "/" + fn;
                String path = blobs.containsKey(a) ? a : blobs.containsKey(b) ? b : null;
                if (path == null || get("jobs", r.p("JobID")) == null) return fail("The file was not found in storage");
                int id = insert("uploads", o("JobID", r.p("JobID"), "FileType", r.p("FileType").toUpperCase(), "Path", path));
                return ok("File uploaded successfully").put("UploadedItemID", id);
            }
            case "DELETEUPLOADED":
                return delete("uploads", r.p("JobDetailsID")) ? o("IsSuccess", 1, "Message", "File deleted successfully")
                        : o("IsSuccess", 0, "Message", "File not found");
            case "GETJOBFILEDETAILS": {
                JSONObject j = get("jobs", r.p("JobID"));
                JSONObject v = j == null ? null : j.optJSONObject("Visit");
                if (v == null) return fail("No visit result found for this job");
                JSONObject out = ok("").put("SuppliedInfo", new JSONArray().put(pick(v, "Purpose AddRemarks ClosedSales CollectedFunds "
                        + "BuiltRelationship CreatedAwarness TotalSales TotalCollection")));
                for (String t : new String[]{"Image", "Video", "Audio"})
                    out.put("Suppliped" + t, arr(where("uploads", x -> s(x, "JobID").equals(r.p("JobID")) && s(x, "FileType").equals(t.toUpperCase())),
                            x -> o("Content", link(r, s(x, "Path")))));
                return out;
            }
            case "GETJOBLIVETRACKINGINFO": {
                List<JSONObject> l = where("tracking", x -> s(x, "JobID").equals(r.p("JobID")));
                if (l.isEmpty()) return fail("No live position yet");
                JSONObject last = l.get(l.size() - 1);
                return ok("").put("JobLiveTrackingList", new JSONArray().put(o("CurrentLatitude", last.get("Latitude"), "CurrentLongitude", last.get("Longitude"))));
            }
            case "INSERTJOBLIVETRACKINGINFO": {
                if (get("jobs", r.p("JobID")) == null) return fail("Job not found");
                insert("tracking", o("JobID", r.p("JobID"), "Latitude", num(r.p("Latitude")), "Longitude", num(r.p("Longitude")), "AssigneeID", r.p("AssigneeID")));
                return ok("Location saved");
            }
            case "INSERTJOBPROBLEMS": {
                if (get("jobs", r.p("JobID")) == null) return fail("Job not found");
                if (get("ProblemTypeList", r.p("ProblemTypeID")) == null && r.p("OtherProblem").isEmpty()) return fail("Please choose or describe the problem");
                insert("problems", o("JobID", r.p("JobID"), "ProblemTypeID", r.p("ProblemTypeID"), "OtherProblem", r.p("OtherProblem"),
                        "Comments", r.p("Comments"), "UserID", r.p("UserID"), "AddedDate", now("yyyy-MM-dd HH:mm:ss")));
                return ok("The problem has been reported");
            }
            case "JOBPROBLEMSLIST":
                return rows("ProblemTypeList", where("problems", x -> s(x, "JobID").equals(r.p("JobID"))), x -> {
                    JSONObject t = get("ProblemTypeList", s(x, "ProblemTypeID"));
                    return pick(x, "JobReportAProblemID AddedDate Comments OtherProblem").put("JobID", x.optInt("JobID")).put("IsActive", true)
                            .put("LocalDate", s(x, "AddedDate")).put("TypeName", t == null ? "Other" : s(t, "TypeName")).put("ProblemDescription", s(t, "ProblemDescription"));
                });
            case "GETROUTEDETAILSFORLISTVIEW": {
                String from = reformat(r.p("RouteDateFrom"), "yyyy-MM-dd", "yyyy-M-d", "d-M-yyyy"), to = reformat(r.p("RouteDateTo"), "yyyy-MM-dd", "yyyy-M-d", "d-M-yyyy");
                List<JSONObject> l = where("routes", x -> s(x, "SalesPersonID").equals(r.p("SalesPersonID"))
                        && (from.isEmpty() || s(x, "RouteDate").compareTo(from) >= 0) && (to.isEmpty() || s(x, "RouteDate").compareTo(to) <= 0));
                l.sort(Comparator.comparing((JSONObject x) -> s(x, "RouteDate")).reversed());
                List<JSONObject> pg = page(l, r, "start_indx", "top_rows");
                JSONObject out = rows("ReceivedRouteList", pg, x -> {
                    JSONObject j = get("jobs", s(stops(x).isEmpty() ? null : stops(x).get(0), "JobID"));
                    return o("RouteMultipleJobID", s(x, "RouteID"), "RoutePlanName", s(x, "RoutePlanName"), "RouteDate", s(x, "RouteDate"),
                            "ConvertedRouteDate", reformat(s(x, "RouteDate"), "dd/MM/yyyy", "yyyy-MM-dd") + " 00:00", "RoutePlanStatus", s(x, "RoutePlanStatus"),
                            "JobID", s(j, "JobID"), "JobTitle", s(j, "JobTitle"), "Row", String.valueOf(l.indexOf(x) + 1),
                            "TotalRecord", String.valueOf(l.size()), "SalesPersonName", emp(s(x, "SalesPersonID")));
                });
                return out.put("RouteCount", l.size());
            }
            case "GETMULTIPLEJOBROUTETRACKING": {
                JSONObject rt = get("routes", r.p("RouteID"));
                if (rt == null) return fail("Route not found");
                JSONArray stopsOut = new JSONArray(), jobsOut = new JSONArray();
                Set<String> seen = new HashSet<>();
                for (JSONObject st : stops(rt)) {
                    JSONObject j = get("jobs", s(st, "JobID"));
                    if (j == null) continue;
                    boolean pick = s(st, "IsPickLocation").equals("1");
                    JSONObject common = pick(j, "JobTitle AssignmentDate CustomerCompany JobDescription CustomerName CustomerContact DropDate "
                            + "DropTimeFrom DropTimeTo").put("Status", j.optInt("Status")).put("JobInfo", s(j, "CustomerInfo"))
                            .put("PickupDate", s(j, "PickUpDate")).put("PickupTimeFrom", s(j, "PickUpTimeFrom")).put("PickupTimeTo", s(j, "PickUpTimeTo"));
                    stopsOut.put(merge(o("IsPickLocation", pick ? "1" : "0", "JobID", s(j, "JobID"), "Location", s(j, pick ? "PickUpLocation" : "JobLocation"),
                            "JobIDAttachedWithRoute", s(st, "JobIDAttachedWithRoute"), "SequenceNo", st.optInt("SequenceNo"), "JobRouteStatus", st.optInt("JobRouteStatus"),
                            "Latitude", j.optDouble(pick ? "PickUpLatitude" : "Latitude", 0), "Longitude", j.optDouble(pick ? "PickUpLongitude" : "Longitude", 0)), common));
                    if (seen.add(s(j, "JobID")))
                        jobsOut.put(merge(o("RoutePlanName", s(rt, "RoutePlanName"), "SalesPerson", emp(s(rt, "SalesPersonID")), "JobID", j.optInt("JobID"),
                                "Latitude", j.optDouble("Latitude", 0), "Longitude", j.optDouble("Longitude", 0), "PickUpLatitude", j.optDouble("PickUpLatitude", 0),
                                "PickUpLongitude", j.optDouble("PickUpLongitude", 0), "PickupLocation", s(j, "PickUpLocation"), "JobLocation", s(j, "JobLocation"),
                                "JobRouteStatus", st.optInt("JobRouteStatus")), common));
                }
                return ok("").put("RouteName", s(rt, "RoutePlanName")).put("SalesPerson", emp(s(rt, "SalesPersonID")))
                        .put("RoutePlanStatus", s(rt, "RoutePlanStatus")).put("RouteDate", s(rt, "RouteDate"))
                        .put("RouteTrackerDetails", o("Status", 1, "Message", "", "MultipleJobRouteTrackerLatlng", stopsOut))
                        .put("JobAttachedWithRouteDetails", o("Status", 1, "Message", "", "MultipleJobAttachedWithRoute", jobsOut));
            }
            case "UPDATEROUTEPLANSTATUSFORMULTIPLEJOB": {
                JSONObject rt = get("routes", r.p("RouteID"));
                String st = r.p("Status").equals("Start") ? "1" : r.p("Status").equals("Completed") ? "2" : null;
                if (rt == null || st == null) return fail("Route not found");
                rt.put("RoutePlanStatus", st);
                return ok(st.equals("1") ? "Route started" : "Route completed");
            }
            case "UPDATEDMULTIPLEJOBROUTEPLAN": {
                JSONObject rt = get("routes", r.p("RouteID"));
                JSONObject st = rt == null ? null : first(stops(rt), x -> s(x, "JobIDAttachedWithRoute").equals(r.p("MultipleJobTrackerID")));
                int status = Arrays.asList("", "Start", "Completed", "Failed").indexOf(r.p("Status"));
                if (st == null || status <= 0) return fail("Route stop not found");
                st.put("JobRouteStatus", status);
                insert("tracking", o("JobID", s(st, "JobID"), "Latitude", num(r.p("Latitude")), "Longitude", num(r.p("Longitude")), "AssigneeID", r.p("EmployeeID")));
                return ok("Stop updated");
            }
            case "UPDATEROUTEPLANWHILEVISITING": {
                JSONObject rt = get("routes", r.p("RouteID"));
                if (rt == null) return fail("Route not found");
                for (String e : r.p("SequenceString").split("\\|")) {
                    String[] f = e.split(",");
                    if (f.length < 5) continue;
                    JSONObject st = first(stops(rt), x -> s(x, "JobID").equals(f[3].trim()) && s(x, "IsPickLocation").equals(f[4].trim()));
                    if (st != null) st.put("SequenceNo", Integer.parseInt(f[0].trim()));
                }
                return ok("The route order has been updated");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- op helpers

    static Date due(JSONObject t) {
        Date d = date(s(t, "DueDate") + " " + s(t, "DueTime"), "MM/dd/yyyy h:mm a", "MM/dd/yyyy H:mm");
        if (d == null) d = date(s(t, "DueDate"), "MM/dd/yyyy");
        return d == null ? new Date(0) : d;
    }

    List<JSONObject> stops(JSONObject route) throws Exception {
        List<JSONObject> l = list(route.optJSONArray("Stops"));
        l.sort(Comparator.comparingInt(x -> x.optInt("SequenceNo")));
        return l;
    }

    JSONObject jobRow(JSONObject x) throws Exception {
        return pick(x, "JobID AssignedEmployeeID JobTitle AssignmentDate JobDescription CustomerName CustomerInfo JobLocation CustomerContact "
                + "Latitude Longitude CustomerEmail CustomerCompany DropDate").put("Status", x.optInt("Status", 1))
                .put("IsRoute", x.optInt("IsRoute")).put("SalesCollection", x.optInt("SalesCollection")).put("PickupDate", s(x, "PickUpDate"));
    }

    static JSONObject latest(JSONObject file) throws Exception {
        JSONArray v = file.getJSONArray("Versions");
        return v.getJSONObject(v.length() - 1);
    }

    static String ext(String name) {
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
    }

    void addVersion(JSONObject file, byte[] data, String originalName) throws Exception {
        JSONArray vs = file.getJSONArray("Versions");
        String e = ext(originalName == null ? "" : originalName);
        String aws = "doc" + file.get("DocumentID") + "_v" + (vs.length() + 1) + "." + (e.isEmpty() ? "jpg" : e);
        blobs.put("/files/" + aws, data);
        vs.put(o("VersionNo", vs.length() + 1, "FileAwsName", aws, "FileEditName", s(file, "FileName"),
                "LastModifiedDate", now("yyyy-MM-dd HH:mm"), "Size", data.length));
        touch(file);
    }

    int available(String productId, String warehouseId) throws Exception {
        int n = 0;
        for (JSONObject st : where("stock", x -> s(x, "ProductItemID").equals(productId)
                && (warehouseId.isEmpty() || warehouseId.equals("0") || s(x, "WarehouseID").equals(warehouseId))))
            n += st.getInt("OnHand") - st.getInt("Allocated");
        return n;
    }

    /**
     * Line amounts, line discounts (percent), the order discount and tax, as the order screens compute them: the
     * summed line discounts and tax rounded to cents as their footer shows them, the order discount taken off each
     * line's taxable amount by its percent (the one posted, else the amount's share of the discounted subtotal).
     */
    static void total(JSONObject x) throws Exception {
        List<JSONObject> lines = list(x.getJSONArray("Lines"));
        double sub = 0, disc = 0, tax = 0;
        for (JSONObject l : lines) {
            double amt = l.getDouble("Price") * l.getInt("Qty");
            sub += amt;
            disc += amt * l.optDouble("Discount", 0) / 100;
        }
        disc = cents(disc);
        double other = x.optDouble("Discount", 0), pct = x.optDouble("DiscountPercent", 0);
        if (pct <= 0 && cents(sub) - disc > 0) pct = other / (cents(sub) - disc) * 100;
        for (JSONObject l : lines) {
            double amt = l.getDouble("Price") * l.getInt("Qty"), net = amt - amt * l.optDouble("Discount", 0) / 100;
            double t = (net - net * pct / 100) * l.optDouble("TaxPercent", 0) / 100;
            l.put("Total", r2(amt)).put("TAX", String.valueOf(r2(t)));
            tax += t;
        }
        tax = cents(tax);
        x.put("TotalAmounts", r2(sub)).put("ItemwiseDiscount", disc).put("GSTAmounts", tax).put("GrandTotal", r2((sub + tax) - (disc + other)));
    }

    /** Rounded to cents as the forms' "%.2f" footer fields show it (half up on the printed decimals). */
    static double cents(double d) {
        return Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", d));
    }

    static String xml(String e, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(e);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&").trim() : "";
    }

    private Object saveOrder(String op, Req r) throws Exception {
        boolean q = op.equals("CUSTOMERQUOTATIONSAVE"), customer = op.equals("CUSTOMERORDERSAVENEW");
        JSONObject c = get("contacts", r.p("CustomerID"));
        if (c == null) return fail("Please select a customer");
        boolean fixedPrice = customer || s(co, "IsPriceChangeBlockedForSalesPerson").equals("1");
        JSONArray lines = new JSONArray();
        Matcher m = Pattern.compile("<dt(Order|Quotation)>(.*?)</dt(Order|Quotation)>", Pattern.DOTALL).matcher(r.p(q ? "QuotationDetailsXML" : "OrderDetailsXML"));
        while (m.find()) {
            String e = m.group(2), code = xml(e, "ProductCode");
            JSONObject p = first(all("products"), x -> s(x, "ProductItemCode").equalsIgnoreCase(code));
            if (p == null) return fail("Unknown product " + code);
            JSONObject tax = first(all("TaxList"), x -> s(x, "TaxCategoryName").equals(xml(e, "TaxCategoryName")));
            int qty = (int) num(xml(e, "Quantity"));
            if (qty <= 0) return fail("Please enter a quantity for " + code);
            lines.put(o("ProductID", s(p, "ProductItemID"), "Product", s(p, "ProductItemName"), "ProductCode", s(p, "ProductItemCode"),
                    "ProductType", s(p, "ProductType"), "Qty", qty, "Price", fixedPrice ? p.getDouble("Price") : num(xml(e, "OSP")),
                    "Discount", num(xml(e, "DiscountRate")), "TaxCategory", tax == null ? xml(e, "TaxCategoryName") : s(tax, "TaxCategoryName"),
                    "TaxPercent", tax == null ? num(xml(e, "TaxPercent")) : tax.getDouble("TaxPercent")));
        }
        if (lines.length() == 0) return fail("Please add at least one product");
        String wh = r.p("WarehouseID").isEmpty() || r.p("WarehouseID").equals("0") ? s(c, "WarehouseID") : r.p("WarehouseID");
        JSONObject x = o("CustomerID", s(c, "CustomerID"), "EmployeeID", customer ? s(c, "OwnerID") : r.p("EmployeeID"),
                "Date", reformat(r.p(q ? "QuotationDate" : "OrderDate"), "MM/dd/yyyy", "d/M/yyyy"), "CurrencyID", r.p("CurrencyID"), "Note", r.p("Note"),
                "TermNCondition", r.p("TermNCondition"), "PaymentTermID", r.p("PaymentTermID"), "WarehouseID", wh,
                "Discount", customer ? 0 : num(r.p("Discount")), "DiscountPercent", customer ? 0 : num(r.p("DiscountPercent")), "JobID", r.p("JobID"), "Latitude", r.p("Latitude"), "Longitude", r.p("Longitude"),
                "Lines", lines, "ImgURL", "");
        String no = (q ? "QT-" : "SO-") + String.format("%05d", insert(q ? "quotations" : "orders", x));
        x.put("No", no);
        total(x);
        if (!r.p("SignatureImageValue").isEmpty()) {
            x.put("ImgURL", "signatures/" + no + ".png");
            blobs.put("/" + s(co, "CompanyName") + "/signatures/" + no + ".png", Base64.getMimeDecoder().decode(r.p("SignatureImageValue")));
        }
        if (!q) {
            for (JSONObject l : list(lines)) {
                if (!s(l, "ProductType").equals("IP")) continue;
                JSONObject st = first(all("stock"), y -> s(y, "ProductItemID").equals(s(l, "ProductID")) && s(y, "WarehouseID").equals(wh));
                if (st == null) table("stock").put(st = o("ProductItemID", l.get("ProductID"), "WarehouseID", wh, "OnHand", 0, "Allocated", 0,
                        "OrderRaised", 0, "ReordersPoints", 0));
                st.put("Allocated", st.getInt("Allocated") + l.getInt("Qty"));
            }
            JSONObject j = get("jobs", r.p("JobID"));
            if (j != null) j.put("OrderNo", no).put("TotalAmount", r2(j.optDouble("TotalAmount", 0) + x.getDouble("GrandTotal")));
        }
        return ok((q ? "Quotation " : "Order ") + no + " saved").put(q ? "QuotationID" : "OrderID", x.get(q ? "QuotationID" : "OrderID"))
                .put(q ? "QuotationNo" : "OrderNo", no).put("GrandTotal", x.get("GrandTotal"));
    }

    /** Google-geocoder-shaped answer from the job addresses and the city records. */
    JSONObject geocode(String address) throws Exception {
        // The API key and any other query parameters are ignored. The answer holds at most one
        // result, with only formatted_address and geometry.location. The Google geocoder also
        // returns fields such as address_components, place_id and types, and can return several
        // results.
        String q = address.toLowerCase().trim();
        JSONObject hit = null;
        for (JSONObject j : all("jobs")) {
            String loc = s(j, "JobLocation").toLowerCase();
            if (!q.isEmpty() && !loc.isEmpty() && (loc.contains(q) || q.contains(loc)))
                hit = o("formatted_address", s(j, "JobLocation"), "lat", j.optDouble("Latitude"), "lng", j.optDouble("Longitude"));
        }
        for (String part : q.split(","))
            for (JSONObject c : all("cities"))
                if (hit == null && !part.trim().isEmpty() && s(c, "CityName").equalsIgnoreCase(part.trim())) {
                    JSONObject st = get("states", s(c, "StateID"));
                    hit = o("formatted_address", s(c, "CityName") + ", " + s(st, "StateName") + ", " + lookup("CountryList", s(st, "CountryID"), "CountryName"),
                            "lat", c.getDouble("Lat"), "lng", c.getDouble("Lng"));
                }
        // An empty address also gives ZERO_RESULTS here. The Google geocoder answers
        // INVALID_REQUEST when the address is missing.
        if (hit == null) return o("results", new JSONArray(), "status", "ZERO_RESULTS");
        return o("results", new JSONArray().put(o("formatted_address", hit.get("formatted_address"),
                "geometry", o("location", o("lat", hit.get("lat"), "lng", hit.get("lng"))))), "status", "OK");
    }
}
