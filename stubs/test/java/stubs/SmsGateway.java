package stubs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.BitStream;
import unnamed.BitUtils;
import unnamed.CompressedCipher;
import unnamed.IntegerEncoder;
import unnamed.ParameterBitCodec;
import unnamed.UnsignedLongDecoder;
import unnamed.VarIntDecoder;
import unnamed.VarLongEncoder;

/**
 * Stand-in for the gateway server's SMS side, which can't be reached here. It takes the SMS the
 * app sent (GatewaySmsManager's inbox), reads each request as the app writes it, and answers by
 * SMS the way the app's decoders read: the response operation's parameters filled from the
 * request's values of the same name (or the type's minimum), and the user's credits after the
 * request. It can also push an operation to a Be-App. It knows the Be-Apps whose manifests it is
 * given, and serves one user.
 */
public final class SmsGateway {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** The status the app's manifests give an operation the gateway doesn't have. */
    public static final int ERROR_METHOD_NOT_FOUND = 15;
    /** The first error of the profile manifest ("Unknown SIM"): a sign-in it can't read. */
    public static final int ERROR_UNKNOWN_SIM = 64;

    /** A request as the gateway read it. */
    public static final class Call {
        public int messageId;
        public long beAppId;
        public long beAppVersion;
        public String operation;
        public final ValueMap parameters = new ValueMap();
    }

    private final Context device;
    private final String name;
    private final Map<Long, BeApplication> beApps = new HashMap<>();
    private final Map<Character, TreeMap<Character, String>> pending = new HashMap<>();
    private final Set<String> withdrawn = new HashSet<>();
    private long credits;
    private boolean binary = true;
    private final Set<Long> partnerNetworks = new HashSet<>();
    private char nextReference = 'a';

    /** A gateway whose SMS start with name, serving a user with that many credits. */
    public SmsGateway(Context device, String name, long credits) {
        this.device = device;
        this.name = name;
        this.credits = credits;
    }

    BeApplication getBeApp(long id) {
        return beApps.get(id);
    }

    public void addBeApp(long id, BeApplication manifest) {
        beApps.put(id, manifest);
    }

    /** The operation of a call, or null where the gateway doesn't serve it. */
    Operation served(Call call) {
        return withdrawn.contains(call.operation) ? null : beApps.get(call.beAppId).getServerOperationWithName(call.operation);
    }

    /** The gateway no longer serves that operation. */
    public void withdraw(String operation) {
        withdrawn.add(operation);
    }

    /** Users of a SIM on that network (MCC-MNC) get a partner code starting with "999". */
    public void addPartnerNetwork(long mccmnc) {
        partnerNetworks.add(mccmnc);
    }

    /** Answers in text SMS instead of binary ones. */
    public void answerInText() {
        binary = false;
    }

    public long getCredits() {
        return credits;
    }

    /** Takes the credit a request costs, and gives the credits left. */
    synchronized long charge() {
        credits = Math.max(0, credits - 1);
        return credits;
    }

    /**
     * Takes the app's SMS, confirms to the app that each went out, and reads the requests they
     * complete.
     */
    public List<Call> receive() throws Exception {
        List<Call> calls = new ArrayList<>();
        for (GatewaySmsManager.Sms sms : GatewaySmsManager.takeInbox()) {
            send(sms.sentIntent);
            String text = sms.text.substring(name.length());
            char first = text.charAt(0);
            if (first >= 'a' && first <= 'z') {
                // reference, part, total, then a piece of the payload
                TreeMap<Character, String> parts = pending.get(first);
                if (parts == null) {
                    parts = new TreeMap<>();
                    pending.put(first, parts);
                }
                parts.put(text.charAt(1), text.substring(3));
                if (parts.size() == text.charAt(2) - '0') {
                    pending.remove(first);
                    StringBuilder whole = new StringBuilder();
                    for (String piece : parts.values()) {
                        whole.append(piece);
                    }
                    calls.add(read(whole.toString()));
                }
            } else {
                calls.add(read(text));
            }
        }
        return calls;
    }

    private void send(PendingIntent intent) throws PendingIntent.CanceledException {
        if (intent != null) {
            intent.send(device, Activity.RESULT_OK, null);
        }
    }

    /** Reads an SMS payload: its encoding type, then the deflated request in Base64. */
    private Call read(String payload) throws Exception {
        checkEncoding((byte) payload.charAt(0));
        return read(CompressedCipher.inflate(Base64.decode(payload.substring(1), Base64.DEFAULT)));
    }

    static void checkEncoding(byte type) {
        if (type != '6') {
            throw new IllegalArgumentException("The gateway stand-in reads clear payloads only: " + (char) type);
        }
    }

    /** Reads a request as BinaryPayloadEncoder writes it. */
    Call read(byte[] bytes) throws Exception {
        BitStream stream = new BitStream(bytes);
        long stringOffset = number(stream.readValue(new VarIntDecoder()));
        int stringsStart = stream.getPosition() / 8 + (int) stringOffset;
        Call call = new Call();
        call.messageId = (int) number(stream.readValue(new UnsignedLongDecoder(8)));
        call.beAppId = number(stream.readValue(new VarIntDecoder()));
        call.beAppVersion = number(stream.readValue(new VarIntDecoder()));
        stream.readValue(new VarIntDecoder()); // count of string characters
        stream.readValue(new VarIntDecoder()); // byte count of the bit section
        BeApplication app = beApps.get(call.beAppId);
        List<Operation> operations = app.getServerOperations();
        int operationId = (int) number(stream.readValue(new UnsignedLongDecoder(BitUtils.bitsNeeded(operations.size() - 1))));
        Operation operation = operations.get(operationId);
        call.operation = operation.getName();
        String strings = new String(bytes, stringsStart, bytes.length - stringsStart, UTF8);
        ParameterBitCodec reader = new ParameterBitCodec(stream, new StringBuffer(strings));
        for (Parameter parameter : operation.getRequestParameters()) {
            reader.putParameter(call.parameters, parameter);
        }
        return call;
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    /** Answers a request by SMS. */
    public void answer(Call call) throws Exception {
        deliver(CompressedCipher.deflate(answerMessage(call)));
    }

    /** The answer to a request, as the app's response decoders read it; each request costs a credit. */
    byte[] answerMessage(Call call) throws Exception {
        charge();
        Operation operation = served(call);
        BitStream bits = new BitStream();
        StringBuffer strings = new StringBuffer();
        bits.appendValue(new IntegerEncoder(8), call.messageId);
        bits.appendValue(new VarLongEncoder(), call.beAppId);
        ValueMap answer = operation == null ? null : answerValues(call, operation.getResponseParameters());
        if (operation == null) {
            bits.appendValue(new VarLongEncoder(), ERROR_METHOD_NOT_FOUND);
        } else if (!account(call, answer)) {
            bits.appendValue(new VarLongEncoder(), ERROR_UNKNOWN_SIM);
        } else {
            bits.appendValue(new VarLongEncoder(), 0);
            List<Parameter> parameters = operation.getResponseParameters();
            Parameter.initParameters(parameters, answer);
            BitStream values = new BitStream();
            ParameterBitCodec writer = new ParameterBitCodec(values, strings);
            for (Parameter parameter : parameters) {
                writer.compile(parameter);
            }
            bits.appendValue(new VarLongEncoder(), values.getByteCount());
            bits.appendValue(new VarLongEncoder(), strings.toString().getBytes(UTF8).length);
            bits.appendStream(values);
        }
        return message(bits, strings.toString());
    }

    /** Pushes a device operation of a Be-App with those values, by SMS. */
    public void push(long beAppId, String operationName, ValueMap values, int messageId) throws Exception {
        deliver(CompressedCipher.deflate(pushMessage(beAppId, operationName, values, messageId)));
    }

    /** A push as the app's push decoders read it. */
    public byte[] pushMessage(long beAppId, String operationName, ValueMap values, int messageId) throws Exception {
        BeApplication app = beApps.get(beAppId);
        List<Operation> operations = app.getDeviceOperations();
        Operation operation = app.getDeviceOperationWithName(operationName);
        BitStream bits = new BitStream();
        StringBuffer strings = new StringBuffer();
        bits.appendValue(new IntegerEncoder(8), messageId);
        bits.appendValue(new VarLongEncoder(), beAppId);
        List<Parameter> parameters = operation.getRequestParameters();
        Parameter.initParameters(parameters, values);
        BitStream body = new BitStream();
        if (operations.size() > 1) {
            body.appendValue(new IntegerEncoder(BitUtils.bitsNeeded(operations.size() - 1)), operations.indexOf(operation));
        }
        ParameterBitCodec writer = new ParameterBitCodec(body, strings);
        for (Parameter parameter : parameters) {
            writer.compile(parameter);
        }
        bits.appendValue(new VarLongEncoder(), body.getByteCount());
        bits.appendValue(new VarLongEncoder(), strings.toString().getBytes(UTF8).length);
        bits.appendStream(body);
        return message(bits, strings.toString());
    }

    /** The response: each parameter takes the request's value of its name, or its type's minimum. */
    static ValueMap answerValues(Call call, List<Parameter> parameters) {
        ValueMap values = new ValueMap();
        for (Parameter parameter : parameters) {
            Object value = call.parameters.get(parameter.getName());
            if (value instanceof List) {
                value = ((List<?>) value).toArray(new ValueMap[0]);
            }
            values.putAll(one(parameter.getName(), value != null ? value : minimum(parameter)));
        }
        return values;
    }

    /**
     * The sign-in service: "authenticate" signs the SIM's user in (a user id and a partner code
     * from the SIM, the gateway's name, the credits, a month's validity). False where the SIM
     * can't be read.
     */
    boolean account(Call call, ValueMap answer) {
        if ("authenticate".equals(call.operation)) {
            String iccid = call.parameters.getString("iccid", "");
            long mccmnc = call.parameters.getLong("mccmnc", 0);
            if (!iccid.matches("\\d{10,22}")) {
                return false;
            }
            boolean partner = partnerNetworks.contains(mccmnc);
            answer.put("userId", Long.parseLong(iccid.substring(iccid.length() - 9)));
            answer.put("token", (partner ? "999" : "100") + mccmnc + iccid);
            answer.put("cname", name);
            answer.put("validity", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            answer.put("charge", 1L);
        }
        if (answer.getLong("credits") != null) {
            answer.put("credits", credits);
        }
        return true;
    }

    private static HashMap<String, Object> one(String name, Object value) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put(name, value);
        return entry;
    }

    private static Object minimum(Parameter parameter) {
        Map<String, String> attributes = parameter.getAttributes();
        switch (attributes.get("type").toLowerCase()) {
            case "bool":
            case "boolean":
                return false;
            case "string":
                return "";
            case "double":
            case "float":
                return attributes.containsKey("min") ? Double.parseDouble(attributes.get("min")) : 0.0;
            case "array":
            case "list":
                return new ValueMap[0];
            case "date":
            case "daytime":
            case "timestamp":
                return 0L;
            default:
                return attributes.containsKey("min") ? Long.parseLong(attributes.get("min")) : 0L;
        }
    }

    /** Credits, the bit section's byte count, the bit section, then the strings. */
    private byte[] message(BitStream bits, String strings) throws Exception {
        BitStream message = new BitStream();
        message.appendValue(new VarLongEncoder(), credits);
        message.appendValue(new VarLongEncoder(), bits.getByteCount());
        bits.padToByte();
        message.appendStream(bits);
        message.padToByte();
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        whole.write(message.toByteArray());
        whole.write(strings.getBytes(UTF8));
        return whole.toByteArray();
    }

    /**
     * Sends the deflated message as one SMS marked '.', or as parts: reference, total and part
     * number (digits), then a piece. Parts go out last first, as a network may deliver them.
     */
    private void deliver(byte[] deflated) throws Exception {
        List<byte[]> sms = new ArrayList<>();
        if (binary) {
            int room = 133;
            if (deflated.length + 1 <= room) {
                sms.add(concat(new byte[]{'.'}, deflated));
            } else {
                int size = room - 3;
                int total = (deflated.length + size - 1) / size;
                char reference = reference();
                for (int i = 0; i < total; i++) {
                    byte[] piece = new byte[Math.min(size, deflated.length - i * size)];
                    System.arraycopy(deflated, i * size, piece, 0, piece.length);
                    sms.add(concat(new byte[]{(byte) reference, (byte) ('0' + total), (byte) ('1' + i)}, piece));
                }
            }
            for (int i = sms.size() - 1; i >= 0; i--) {
                Pdus.deliverData(device, name, sms.get(i));
            }
        } else {
            String text = Base64.encodeToString(deflated, Base64.NO_WRAP);
            List<String> texts = new ArrayList<>();
            if (text.length() + 1 <= 160) {
                texts.add("." + text);
            } else {
                int size = 157;
                int total = (text.length() + size - 1) / size;
                char reference = reference();
                for (int i = 0; i < total; i++) {
                    texts.add("" + reference + total + (i + 1) + text.substring(i * size, Math.min(text.length(), (i + 1) * size)));
                }
            }
            for (int i = texts.size() - 1; i >= 0; i--) {
                Pdus.deliverText(device, name, texts.get(i));
            }
        }
    }

    private char reference() {
        char reference = nextReference;
        nextReference = nextReference == 'z' ? 'a' : (char) (nextReference + 1);
        return reference;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    /**
     * Builds the SMS-DELIVER PDUs of a network and hands them to the device as its telephony
     * service would, holding the permission that SMS broadcasts need.
     */
    static final class Pdus {
        private static void broadcast(Context device, Intent intent) {
            Shadows.shadowOf((Application) device.getApplicationContext()).grantPermissions(Manifest.permission.BROADCAST_SMS);
            // addressed to each receiver of the action, as the telephony service resolves them
            for (ResolveInfo receiver : device.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                device.sendBroadcast(new Intent(intent).setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name));
            }
        }

        static void deliverData(Context device, String from, byte[] data) {
            ByteArrayOutputStream pdu = header(from, 0x44, 0x04);
            pdu.write(data.length + 7);
            // user data header: application port addressing, 16-bit, to port 1 from port 1
            byte[] udh = {0x06, 0x05, 0x04, 0x00, 0x01, 0x00, 0x01};
            pdu.write(udh, 0, udh.length);
            pdu.write(data, 0, data.length);
            broadcast(device, new Intent("android.intent.action.DATA_SMS_RECEIVED", Uri.parse("sms://localhost:1"))
                    .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        }

        static void deliverText(Context device, String from, String text) {
            ByteArrayOutputStream pdu = header(from, 0x04, 0x00);
            pdu.write(text.length());
            byte[] packed = pack7bit(text);
            pdu.write(packed, 0, packed.length);
            broadcast(device, new Intent("android.provider.Telephony.SMS_RECEIVED")
                    .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        }

        /** No service centre, the first octet, the sender, protocol 0, the coding, a time stamp. */
        private static ByteArrayOutputStream header(String from, int firstOctet, int coding) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            pdu.write(0x00);
            pdu.write(firstOctet);
            String digits = from.replaceAll("[^0-9]", "");
            if (digits.isEmpty()) {
                digits = "0";
            }
            pdu.write(digits.length());
            pdu.write(0x81);
            for (int i = 0; i < digits.length(); i += 2) {
                int low = digits.charAt(i) - '0';
                int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
                pdu.write((high << 4) | low);
            }
            pdu.write(0x00);
            pdu.write(coding);
            byte[] stamp = {0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00};
            pdu.write(stamp, 0, stamp.length);
            return pdu;
        }

        /** GSM 7-bit packing; the characters the app's answers use have their ASCII codes there. */
        private static byte[] pack7bit(String text) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            int bits = 0;
            int buffer = 0;
            for (int i = 0; i < text.length(); i++) {
                buffer |= (text.charAt(i) & 0x7F) << bits;
                bits += 7;
                while (bits >= 8) {
                    packed.write(buffer & 0xFF);
                    buffer >>>= 8;
                    bits -= 8;
                }
            }
            if (bits > 0) {
                packed.write(buffer & 0xFF);
            }
            return packed.toByteArray();
        }
    }
}
