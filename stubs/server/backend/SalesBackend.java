// Stand-in for the company's sales-app backend, run in the test JVM on 127.0.0.1; keeps what the
// app posts in memory; not the real server. It sends no mail. The seed (seed.json beside this file)
// holds only what the app never posts: employees, distributors and DVR remarks; photo.png is served
// as every employee's photo.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class SalesBackend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/yyyy");
    private static final String PREFIX = "/sales-app/";
    /** Posted keys of each bill table, always in the order from, to, days, amount, place. */
    private static final Map<String, List<String>> BILLS = new LinkedHashMap<>();
    static {
        BILLS.put("hotel", List.of("hotel_from", "hotel_to", "no_of_days", "hotel_Amount", "hotel_place"));
        BILLS.put("food", List.of("food_from", "food_to", "food_no_days", "food_amount", "food_place"));
        BILLS.put("fare", List.of("fair_from", "fair_to", "fare_days", "fair_amount", "place_of_visit"));
        BILLS.put("convence", List.of("convence_from", "convence_to", "convence_no_days", "co_amount", "convence_place"));
    }
    private static final String[] EXPENSE_KEYS =
            {"user_id", "from", "to", "local_days", "local_amount", "mobile_bill", "other_expenses", "total", "entered_date"};
    private static final String[] LEAVE_KEYS = {"user_id", "leave_type", "leave_remarks", "leave_from", "leave_to"};

    private record Part(String fileName, byte[] bytes) {}

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> seed;
    private final byte[] photo;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private SalesBackend() throws IOException {
        seed = GSON.fromJson(new String(resource("seed.json"), UTF_8),
                new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        photo = resource("photo.png");
        for (String t : List.of("dealer", "dvr", "pjp", "leave", "expense", "hotel", "food", "fare", "convence", "attachment"))
            tables.put(t, new ArrayList<>());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the seed and starts serving on 127.0.0.1 at a free port, with an empty store. */
    public static SalesBackend start() {
        try {
            SalesBackend b = new SalesBackend();
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the sales backend stand-in", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Copies of the rows stored in a table: the parameters posted plus the ids assigned. */
    public synchronized List<Map<String, String>> stored(String table) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) out.add(new LinkedHashMap<>(row));
        return out;
    }

    /** The bytes of the file part posted with a row (leave, expense or attachment), or null. */
    public synchronized byte[] file(String table, String id) {
        byte[] b = files.get(table + "/" + id);
        return b == null ? null : b.clone();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = SalesBackend.class.getResourceAsStream(name)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.readAllBytes(Path.of("stubs/server/backend", name));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, Part> f = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) parseMultipart(body, type, p, f);
            else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, UTF_8), p);
            Object answer;
            synchronized (this) {
                answer = name == null ? null : route(name, p, f);
            }
            if (answer != null) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
            } else if (name != null && seed.get("employees").stream().anyMatch(e -> name.equals(e.get("employee_profile_photo")))) {
                send(ex, 200, "image/png", photo);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** Text parts become parameters, file parts (those with a filename) are kept as bytes. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, Part> f) {
        String boundary = param(type, "boundary");
        if (boundary == null) return;
        String all = new String(body, ISO_8859_1); // one char per byte, so offsets are byte offsets
        String[] sections = all.split("(\r\n)?--" + java.util.regex.Pattern.quote(boundary));
        for (String sec : sections) {
            int split = sec.indexOf("\r\n\r\n");
            if (split < 0) continue; // the preamble and the closing "--"
            String headers = sec.substring(0, split);
            String content = sec.substring(split + 4);
            String disposition = null;
            for (String h : headers.split("\r\n"))
                if (h.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = h;
            if (disposition == null) continue;
            String name = param(disposition, "name"), fileName = param(disposition, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(ISO_8859_1);
            if (fileName != null) f.put(name, new Part(fileName, bytes));
            else p.put(name, new String(bytes, UTF_8));
        }
    }

    /** Value of a "key=value" or key="value" attribute in a header line. */
    private static String param(String header, String key) {
        for (String a : header.split(";")) {
            String t = a.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    // ---- Endpoints ----

    private Object route(String name, Map<String, String> p, Map<String, Part> f) {
        String user = p.getOrDefault("user_id", p.getOrDefault("UserId", p.getOrDefault("UserID", "")));
        switch (name) {
            case "login_process": return login(p.getOrDefault("email_id", "").trim(), p.getOrDefault("password", ""));
            case "forgot_password_mail": {
                String mail = p.getOrDefault("employee_personal_email_id", "").trim();
                Map<String, String> e = employee("employee_personal_email_id", mail);
                return e == null
                        ? Map.of("mail_send_status", "0", "error_message", "The e-mail address " + mail + " is unknown")
                        : Map.of("mail_send_status", "1", "error_message", "Password reset mail sent to " + mail);
            }
            case "insert_dealer": {
                Map<String, String> row = new LinkedHashMap<>(p);
                row.put("enterd_date", LocalDate.now().format(DAY));
                store("dealer", row, f);
                return result("1");
            }
            case "insert_dvr": {
                Map<String, String> row = new LinkedHashMap<>(p);
                row.put("dvr_date", LocalDate.now().format(DAY));
                store("dvr", row, f);
                return result("DVR added successfully");
            }
            case "insert_pjp": return insertPjp(p);
            case "insert_leaves": {
                for (String k : LEAVE_KEYS) if (blank(p.get(k))) return result("Some fields are missing. All fields are required.");
                store("leave", pick(p, LEAVE_KEYS), f);
                return result("Leave request inserted successfully");
            }
            case "insert_new_expense": return result(store("expense", pick(p, EXPENSE_KEYS), f));
            case "insert_all_data": {
                String id = store("expense", pick(p, EXPENSE_KEYS), f);
                for (Map.Entry<String, List<String>> b : BILLS.entrySet()) {
                    List<String> keys = b.getValue();
                    if (keys.stream().allMatch(k -> blank(p.get(k)))) continue;
                    Map<String, String> bill = pick(p, keys.toArray(new String[0]));
                    bill.put("user_id", user);
                    bill.put("expense_id", id);
                    store(b.getKey(), bill, Map.of());
                }
                return result(Map.of("expense_id", id));
            }
            case "insert_new_hotel": return result(storeBill("hotel", user, p));
            case "insert_new_food": return result(storeBill("food", user, p));
            case "insert_new_fair": return result(storeBill("fare", user, p));
            case "insert_new_convence": return result(storeBill("convence", user, p));
            case "add_attachment":
                return result(store("attachment", pick(p, "insert_id", "table_type", "user_id"), f));
            case "fetch_dealer": return Map.of("dealer_data",
                    rows("dealer", "who_is_user", user, r -> pick(r, "place", "dealer_name", "firm_name", "mobile_number", "enterd_date")));
            case "AdvUserDvr": return Map.of("AdvUserDvr", rows("dvr", "user_id", user, r -> {
                Map<String, String> out = pick(r, "area", "time_duration", "remark", "dvr_date");
                Map<String, String> d = find(seed.get("distributors"), "distributor_id", r.get("distributor_id"));
                out.put("distributor_name", d == null ? "" : d.get("distributor_name"));
                return out;
            }));
            case "AdvUserPjp": {
                Map<String, String> e = employee("user_id", user);
                return Map.of("AdvUserPjp", e == null ? List.of()
                        : rows("pjp", "employee_id_1", e.get("employee_id"), r -> pick(r, "date", "area_alloted")));
            }
            case "AdvUserLeaveRequest": return Map.of("AdvUserLeaveRequest", rows("leave", "user_id", user, r -> {
                Map<String, String> out = pick(r, "leave_from", "leave_to", "leave_remarks");
                out.put("status", "Pending");
                out.put("leave_2_remark", ""); // no approver's remark until someone reviews it
                out.put("leave_policy_type", r.get("leave_type"));
                return out;
            }));
            case "AdvUserExpenses": return Map.of("AdvUserExpenses", rows("expense", "user_id", user, this::expenseSummary));
            case "ExpenseMail": return Map.of("Response", expenseMail(user));
            case "search_dealer": return Map.of("profile", search(table("dealer"), "dealer_name", p.get("profile"), "dealer_name"));
            case "search_distributor": return Map.of("profile",
                    search(seed.get("distributors"), "distributor_name", p.get("profile"), "distributor_name", "distributor_id"));
            case "fetch_remark": return Map.of("remark_data", search(seed.get("remarks"), "remark", "", "remark", "id"));
            default: return null;
        }
    }

    private Map<String, String> login(String who, String password) {
        for (Map<String, String> e : seed.get("employees")) {
            boolean named = !who.isEmpty() && (who.equalsIgnoreCase(e.get("employee_id"))
                    || who.equalsIgnoreCase(e.get("employee_company_email_id")) || who.equalsIgnoreCase(e.get("employee_personal_email_id")));
            if (named && password.equals(e.get("password"))) {
                Map<String, String> out = new LinkedHashMap<>();
                out.put("login_status", "1");
                out.putAll(pick(e, "user_id", "employee_profile_photo", "employee_name", "employee_designation", "employee_id",
                        "employee_company_email_id", "employee_date_of_joining", "employee_area_alloted"));
                return out;
            }
        }
        return Map.of("login_status", "0");
    }

    private Map<String, Object> insertPjp(Map<String, String> p) {
        int added = 0;
        for (int i = 1; i <= 6; i++) {
            String date = p.getOrDefault("date_" + i, "").trim(), area = p.getOrDefault("area_alloted_" + i, "").trim();
            if (date.isEmpty() && area.isEmpty()) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("employee_id_1", p.getOrDefault("employee_id_1", ""));
            row.put("date", date);
            row.put("area_alloted", area);
            store("pjp", row, Map.of());
            added++;
        }
        return result(added == 0 ? "No PJP entries to add: every date and area is empty" : "PJP added successfully");
    }

    /** A bill on the user's latest expense; an expense holding only the user id is made if there is none. */
    private String storeBill(String table, String user, Map<String, String> p) {
        Map<String, String> latest = null;
        for (Map<String, String> e : table("expense")) if (user.equals(e.get("user_id"))) latest = e;
        String expenseId = latest != null ? latest.get("id") : store("expense", pick(Map.of("user_id", user), EXPENSE_KEYS), Map.of());
        Map<String, String> row = new LinkedHashMap<>(p);
        row.put("expense_id", expenseId);
        return store(table, row, Map.of());
    }

    // Summary of one expense: food_bill_date/convenience_bill_date = the expense's from/to;
    // convence_days/convence_amt = its local_days/local_amount; mobile_amt = mobile_bill;
    // hotel_*, food_*, convenience_* = sums of days and amounts over its hotel, food and conveyance
    // bills; other_expnse = other_expenses; total_amt = local + mobile + other + every bill (fares too).
    private Map<String, String> expenseSummary(Map<String, String> e) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("food_bill_date", e.getOrDefault("from", ""));
        out.put("convenience_bill_date", e.getOrDefault("to", ""));
        out.put("convence_days", text(num(e.get("local_days"))));
        out.put("convence_amt", text(num(e.get("local_amount"))));
        out.put("mobile_amt", text(num(e.get("mobile_bill"))));
        out.put("other_expnse", text(num(e.get("other_expenses"))));
        BigDecimal total = num(e.get("local_amount")).add(num(e.get("mobile_bill"))).add(num(e.get("other_expenses")));
        Map<String, String> prefix = Map.of("hotel", "hotel", "food", "food", "convence", "convenience");
        for (Map.Entry<String, List<String>> b : BILLS.entrySet()) {
            BigDecimal days = BigDecimal.ZERO, amount = BigDecimal.ZERO;
            for (Map<String, String> bill : table(b.getKey())) {
                if (!e.get("id").equals(bill.get("expense_id"))) continue;
                days = days.add(num(bill.get(b.getValue().get(2))));
                amount = amount.add(num(bill.get(b.getValue().get(3))));
            }
            total = total.add(amount);
            if (prefix.containsKey(b.getKey())) {
                out.put(prefix.get(b.getKey()) + "_days", text(days));
                out.put(prefix.get(b.getKey()) + "_amt", text(amount));
            }
        }
        out.put("total_amt", text(total));
        return out;
    }

    private String expenseMail(String user) {
        Map<String, String> e = employee("user_id", user);
        if (e == null) return "No employee with user id " + user;
        List<Map<String, String>> rows = rows("expense", "user_id", user, this::expenseSummary);
        if (rows.isEmpty()) return "No expenses to report for " + e.get("employee_name");
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> r : rows) total = total.add(num(r.get("total_amt")));
        // Claims the report was sent to the company address, though nothing is mailed here.
        return "Expense report for " + rows.size() + (rows.size() == 1 ? " expense" : " expenses") + ", total "
                + text(total) + ", sent to " + e.get("employee_company_email_id");
    }

    // ---- Store helpers ----

    private List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = tables.get(name);
        if (t == null) throw new IllegalArgumentException("no table " + name + "; tables: " + tables.keySet());
        return t;
    }

    /** Appends a row with the next id of its table (and the first file part, if any); returns the id. */
    private String store(String table, Map<String, String> row, Map<String, Part> f) {
        List<Map<String, String>> t = table(table);
        String id = String.valueOf(t.size() + 1);
        row.put("id", id);
        for (Part part : f.values()) {
            row.put("file_name", part.fileName());
            row.put("file_size", String.valueOf(part.bytes().length));
            files.put(table + "/" + id, part.bytes());
            break;
        }
        t.add(row);
        return id;
    }

    private List<Map<String, String>> rows(String table, String key, String value,
                                           java.util.function.Function<Map<String, String>, Map<String, String>> view) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(table)) if (value != null && value.equals(r.get(key))) out.add(view.apply(r));
        return out;
    }

    /** Rows whose field contains the text (case-insensitive; all when empty), showing the given keys. */
    private static List<Map<String, String>> search(List<Map<String, String>> from, String field, String text, String... keys) {
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : from)
            if (r.getOrDefault(field, "").toLowerCase(Locale.ROOT).contains(needle)) out.add(pick(r, keys));
        return out;
    }

    private Map<String, String> employee(String key, String value) {
        for (Map<String, String> e : seed.get("employees")) if (value != null && value.equalsIgnoreCase(e.get(key))) return e;
        return null;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) if (value != null && value.equals(r.get(key))) return r;
        return null;
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys) {
            String v = from.get(k);
            out.put(k, v == null ? "" : v);
        }
        return out;
    }

    private static Map<String, Object> result(Object value) {
        return Map.of("result-data", value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Lenient number: empty or unparsable counts as 0. */
    private static BigDecimal num(String s) {
        try {
            return blank(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(BigDecimal n) {
        return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
    }
}
