// Stand-in for the app's back end, which is not in the project: a small working replacement of
// its HTTP API. Users, chats and tickets live in memory; signals, packages and the users it
// starts with come from data.json beside this file. Every endpoint takes form parameters and
// answers JSON with "status" ("success" or "error") and "msg".
package forexapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    static final String ADMIN_ID = "0";
    static final String[] USER_FIELDS = {"id", "email", "first_name", "last_name", "user_type", "pkg_id", "phone"};

    public final List<Map<String, String>> users, signals, packages;
    public final List<Map<String, String>> chats = new ArrayList<>();
    public final List<Map<String, String>> tickets = new ArrayList<>();
    public final List<Map<String, String>> ticketChats = new ArrayList<>();
    final Map<String, Map<String, String>> tokens = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final Gson gson = new Gson();
    HttpServer server;

    ApiServer() {
        Map<String, List<Map<String, String>>> data = gson.fromJson(
                new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<LinkedHashMap<String, String>>>>() {
                }.getType());
        users = data.get("users");
        signals = data.get("signals");
        packages = data.get("packages");
    }

    /** Serves the API at baseUrl, such as http://127.0.0.1:8089/api/. */
    public static ApiServer start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        final ApiServer api = new ApiServer();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        final String base = uri.getPath();
        api.server.createContext(base, exchange -> api.handle(exchange, exchange.getRequestURI().getPath().substring(base.length())));
        api.server.start();
        System.out.println("-- API replacement serving " + baseUrl);
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange, String endpoint) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, Object> answer;
        synchronized (this) {
            answer = answer(endpoint, params);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    Map<String, Object> answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "login":
                return login(p);
            case "register_user":
                return register(p);
            case "forgotPassword": {
                Map<String, String> user = userByEmail(p.get("email"));
                if (user == null) {
                    return error("No account with this email");
                }
                return success("Password reset instructions sent to " + user.get("email"), "data", fields(user, "email"));
            }
        }
        Map<String, String> user = tokens.get(p.get("token"));
        if (user == null) {
            return error("Invalid token");
        }
        switch (endpoint) {
            case "verify_account":
                if (!user.get("sms_key").equals(p.get("sms_key"))) {
                    return error("Invalid code");
                }
                user.put("verified", "true");
                return success("Account verified");
            case "resend_code": {
                user.put("sms_key", newCode());
                sendSms(user);
                return success("Code sent", "sms_key", user.get("sms_key"));
            }
            case "reset_password":
                if (!user.get("password").equals(p.get("password"))) {
                    return error("Old password is incorrect");
                }
                user.put("password", p.get("new_password"));
                return success("Password updated");
            case "get_signals": {
                Map<String, Object> answer = success("Signals");
                answer.put("signals", signals);
                answer.put("packages", packages);
                return answer;
            }
            case "get_msgs": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> chat : chats) {
                    if (user.get("id").equals(chat.get("sender_id")) || user.get("id").equals(chat.get("receiver_id"))) {
                        mine.add(chat);
                    }
                }
                return success("Messages", "chats", mine);
            }
            case "send_msg":
                chats.add(record("id", String.valueOf(chats.size() + 1), "sender_id", user.get("id"), "receiver_id", ADMIN_ID,
                        "msg", p.get("msg"), "app_id", "1", "created_date", now()));
                return success("Message sent");
            case "get_tickets": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> ticket : tickets) {
                    if (user.get("id").equals(ticket.get("user_id"))) {
                        mine.add(fields(ticket, "id", "title", "description", "status"));
                    }
                }
                return success("Tickets", "tickets", mine);
            }
            case "open_ticket":
                if (isBlank(p.get("title")) || isBlank(p.get("description"))) {
                    return error("Title and description are required");
                }
                tickets.add(record("id", String.valueOf(tickets.size() + 1), "user_id", user.get("id"), "title", p.get("title"),
                        "description", p.get("description"), "status", "open"));
                return success("Ticket opened");
            case "get_ticket_chats":
            case "send_msg_ticket": {
                Map<String, String> ticket = null;
                for (Map<String, String> t : tickets) {
                    if (t.get("id").equals(p.get("ticket_id")) && user.get("id").equals(t.get("user_id"))) {
                        ticket = t;
                    }
                }
                if (ticket == null) {
                    return error("No such ticket");
                }
                if (endpoint.equals("send_msg_ticket")) {
                    ticketChats.add(record("ticket_id", ticket.get("id"), "sender_id", user.get("id"), "msg", p.get("msg"),
                            "created_date", now()));
                    return success("Message sent");
                }
                List<Map<String, String>> messages = new ArrayList<>();
                for (Map<String, String> chat : ticketChats) {
                    if (ticket.get("id").equals(chat.get("ticket_id"))) {
                        messages.add(fields(chat, "sender_id", "msg", "created_date"));
                    }
                }
                return success("Ticket messages", "ticket_chats", messages);
            }
        }
        return error("Unknown endpoint " + endpoint);
    }

    Map<String, Object> login(Map<String, String> p) {
        Map<String, String> user = userByEmail(p.get("email"));
        if (user == null) {
            return error("No account with this email");
        }
        if (!user.get("password").equals(p.get("password"))) {
            return error("Wrong password");
        }
        return signedIn(user, "Login successful");
    }

    Map<String, Object> register(Map<String, String> p) {
        boolean social = "true".equals(p.get("is_social"));
        Map<String, String> user = userByEmail(p.get("email"));
        if (user != null) {
            return social ? signedIn(user, "Login successful") : error("This email is already registered");
        }
        if (isBlank(p.get("email")) || isBlank(p.get("first_name")) || isBlank(p.get("password"))) {
            return error("Email, first name and password are required");
        }
        user = record("id", String.valueOf(users.size() + 1), "email", p.get("email"), "first_name", p.get("first_name"),
                "last_name", p.getOrDefault("last_name", ""), "user_type", "free_user", "pkg_id", "",
                "phone", p.getOrDefault("phone", ""), "password", p.get("password"),
                "social_id", p.getOrDefault("fb_id_google_email", ""), "verified", String.valueOf(social), "sms_key", newCode());
        users.add(user);
        sendSms(user);
        Map<String, Object> answer = signedIn(user, "Registration successful");
        answer.put("sms_key", user.get("sms_key"));
        return answer;
    }

    Map<String, Object> signedIn(Map<String, String> user, String msg) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> answer = success(msg);
        answer.put("data", fields(user, USER_FIELDS));
        answer.put("token", token);
        return answer;
    }

    Map<String, String> userByEmail(String email) {
        for (Map<String, String> user : users) {
            if (user.get("email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return user;
            }
        }
        return null;
    }

    /** No SMS gateway here: the message goes to the server's log. */
    static void sendSms(Map<String, String> user) {
        System.out.println("-- SMS to " + user.get("phone") + ": your verification code is " + user.get("sms_key"));
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    static Map<String, String> fields(Map<String, String> record, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, record.get(key));
        }
        return picked;
    }

    static Map<String, Object> success(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("msg", msg);
        return answer;
    }

    static Map<String, Object> success(String msg, String key, Object value) {
        Map<String, Object> answer = success(msg);
        answer.put(key, value);
        return answer;
    }

    static Map<String, Object> error(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "error");
        answer.put("msg", msg);
        return answer;
    }
}
