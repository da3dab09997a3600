package stubs;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonObjectParameterCodec;

/**
 * Stand-in for the gateway server's HTTP side, on this machine only (127.0.0.1, a free port). It
 * takes the app's compressed posts (form field MESSAGE) and JSON posts, answers them as the SMS side
 * does, and keeps the push acknowledgements and module reports it is sent.
 */
public final class HttpGateway {
    public static final String COMPRESSED = "/mob/msg_input.php";
    public static final String JSON = "/mob/json_input.php";
    public static final String REPORTS = "/mob/push_report.php";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final SmsGateway gateway;
    private final HttpServer server;
    private final List<SmsGateway.Call> calls = Collections.synchronizedList(new ArrayList<SmsGateway.Call>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile boolean cutAnswers;

    public HttpGateway(SmsGateway gateway) throws IOException {
        this.gateway = gateway;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(COMPRESSED, exchange -> handle(exchange, this::compressed));
        server.createContext(JSON, exchange -> handle(exchange, this::json));
        server.createContext(REPORTS, exchange -> handle(exchange, body -> {
            reports.add(form(body));
            return new byte[0];
        }));
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on a compressed answer loses all but its first bytes, as on a broken connection. */
    public void cutAnswers() {
        cutAnswers = true;
    }

    /** The requests answered so far. */
    public List<SmsGateway.Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /** The acknowledgements and module reports received so far, as their form fields. */
    public List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    private interface Handler {
        byte[] answer(byte[] body) throws Exception;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            answer = handler.answer(read(exchange.getRequestBody()));
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(UTF8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : new String(body, UTF8).split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(field.substring(0, equals), "UTF-8"), URLDecoder.decode(field.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** MESSAGE: the encoding type, then the request as BinaryPayloadEncoder writes it, in Base64. */
    private byte[] compressed(byte[] body) throws Exception {
        byte[] message = Base64.getDecoder().decode(form(body).get("MESSAGE"));
        SmsGateway.checkEncoding(message[0]);
        byte[] request = new byte[message.length - 1];
        System.arraycopy(message, 1, request, 0, request.length);
        SmsGateway.Call call = gateway.read(request);
        calls.add(call);
        byte[] answer = gateway.answerMessage(call);
        return cutAnswers ? java.util.Arrays.copyOf(answer, 3) : answer;
    }

    /** [{"i": message id, "m": Be-App, "v": version, "r": operation, "p": parameters}] */
    private byte[] json(byte[] body) throws Exception {
        JsonArray answers = new JsonArray();
        for (JsonElement element : new JsonParser().parse(new String(body, UTF8)).getAsJsonArray()) {
            JsonObject request = element.getAsJsonObject();
            SmsGateway.Call call = new SmsGateway.Call();
            call.messageId = request.get("i").getAsInt();
            call.beAppId = request.get("m").getAsLong();
            call.beAppVersion = request.get("v").getAsLong();
            call.operation = request.get("r").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("i", call.messageId);
            Operation operation = gateway.served(call);
            if (operation == null) {
                answer.addProperty("e", SmsGateway.ERROR_METHOD_NOT_FOUND);
            } else {
                Operation known = gateway.getBeApp(call.beAppId).getServerOperationWithName(call.operation);
                JsonObjectParameterCodec reader = new JsonObjectParameterCodec(request.getAsJsonObject("p"));
                for (Parameter parameter : known.getRequestParameters()) {
                    reader.putParameter(call.parameters, parameter);
                }
                List<Parameter> parameters = operation.getResponseParameters();
                ValueMap filled = SmsGateway.answerValues(call, parameters);
                if (!gateway.account(call, filled)) {
                    answer.addProperty("e", SmsGateway.ERROR_UNKNOWN_SIM);
                    calls.add(call);
                    answers.add(answer);
                    continue;
                }
                Parameter.initParameters(parameters, filled);
                JsonObject values = new JsonObject();
                JsonObjectParameterCodec writer = new JsonObjectParameterCodec(values);
                for (Parameter parameter : parameters) {
                    writer.compile(parameter);
                }
                answer.addProperty("e", 0);
                answer.add("p", values);
            }
            calls.add(call);
            answers.add(answer);
        }
        JsonObject header = new JsonObject();
        header.addProperty("credits", gateway.charge());
        JsonObject whole = new JsonObject();
        whole.add("hdr", header);
        whole.add("resp", answers);
        return whole.toString().getBytes(UTF8);
    }
}
