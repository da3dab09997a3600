/*
 * Tests the request protocol without a network. A manifest from the test resources is parsed into
 * a BeApplication, and its echo operation's request parameters are filled from one shared
 * ValueMap. Those parameters are then encoded and decoded by the bit-packed codec and by the JSON
 * codec, and the result is compared with the input. Other tests cover bad manifests, values out of
 * range, damaged compressed or encrypted input, reflection between objects and ValueMaps, and
 * model objects sent through an Android Parcel. The parse and echoValues helpers give each test
 * the same manifest and the same inputs, in the parameter order the codecs write and read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Parcel;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.BooleanParameter;
import com.belveren.common.model.request.parameter.DateParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.LongParameter;
import com.belveren.common.model.request.parameter.Parameter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvetec.android.bebound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/** The Be-App manifest, the request encoders and decoders, and the model's parcels. */
public class ProtocolTest extends AppTest {

    /**
     * Parses a manifest resource against this test app's own package, so that R.xml ids from the
     * test build resolve. A ManifestException reaches the caller unchanged, which is what the
     * refusal test catches.
     */
    private BeApplication parse(int manifest) throws Exception {
        return new ManifestParser().parseManifest(manifest, context, context.getPackageName());
    }

    /**
     * Gives ten values for the echo request. day is midnight on 14 March 2026 in UTC. time and at
     * share one Calendar. count is 29, and items holds one row with id 200 and tag x1, so the
     * array round trip has an entry to compare.
     */
    private static ValueMap echoValues() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the current time of day that getInstance filled in, so day is the same
        // instant on every run.
        day.clear();
        day.set(2026, Calendar.MARCH, 14);
        Calendar at = Calendar.getInstance();
        // Exactly 1,800,000,000 seconds, with no leftover milliseconds, so the bit-packed test can
        // compare whole seconds after dividing by 1000.
        at.setTimeInMillis(1_800_000_000_000L);
        ValueMap item = new ValueMap().put("id", 200L).put("tag", "x1");
        return new ValueMap().put("flag", true).put("day", day).put("time", at).put("ratio", 2.5)
                .put("color", "blue").put("count", 29L).put("big", 123456789L).put("label", "héllo")
                .put("at", at).put("items", new ValueMap[]{item});
    }

    @Test
    public void manifestGivesOperationsParametersEnumerationsAndErrors() throws Exception {
        // items at index 10 checks that parameters keep the manifest's order. The codecs write and
        // read in list order.
        BeApplication app = parse(R.xml.test_beapp);
        assertEquals("tester", app.getAppName());
        assertEquals(7, app.getVersion());
        assertFalse(app.isAuthenticationRequired());
        Operation echo = app.getServerOperationWithName("echo");
        assertEquals(11, echo.getRequestParameters().size());
        assertEquals("items", echo.getRequestParameters().get(10).getName());
        assertEquals(2, echo.getResponseParameters().size());
        assertEquals("news", app.getDeviceOperations().get(0).getName());
        assertEquals(3, app.getEnumerationWithName("color").getValues().size());
        // Both status ids are checked, so a parser that kept only the first or only the last entry
        // would fail.
        assertEquals("Out of stock", app.getStatusCodeWithId(64));
        assertEquals("Too late", app.getStatusCodeWithId(65));
    }

    @Test
    public void manifestMistakesAreRefused() throws Exception {
        // Each bad manifest must throw ManifestException with exactly this message. fail() is
        // reached only if parse returns normally.
        try {
            parse(R.xml.test_beapp_unnamed_param);
            fail();
        } catch (ManifestException e) {
            assertEquals("Parameter name missing in the manifest.", e.getMessage());
        }
        try {
            parse(R.xml.test_beapp_stray_operation);
            fail();
        } catch (ManifestException e) {
            assertEquals("Cannot parse operation outside the <server_operations> tag or <device_operations> tag.", e.getMessage());
        }
    }

    @Test
    public void bitPackedParametersReadBackTheSame() throws Exception {
        List<Parameter> parameters = parse(R.xml.test_beapp).getServerOperationWithName("echo").getRequestParameters();
        ValueMap values = echoValues();
        // Fills each parameter from the map by name and checks it against the manifest. A value
        // below the minimum throws, as the next test shows.
        Parameter.initParameters(parameters, values);

        BitStream bits = new BitStream();
        // The codec takes both a bit stream and a string buffer. The reader is built over the
        // written bytes and a copy of the same buffer, so both parts must travel together.
        StringBuffer strings = new StringBuffer();
        ParameterBitCodec writer = new ParameterBitCodec(bits, strings);
        for (Parameter parameter : parameters) {
            writer.compile(parameter);
        }
        // Reading walks the same parameter list in the same order that compile used.
        ParameterBitCodec reader = new ParameterBitCodec(new BitStream(bits.toByteArray()), new StringBuffer(strings));
        ValueMap read = new ValueMap();
        for (Parameter parameter : parameters) {
            reader.putParameter(read, parameter);
        }

        assertTrue(read.getBoolean("flag"));
        // Dates are compared as epoch milliseconds, so a different Calendar zone on the read side
        // still passes if the instant is the same.
        assertEquals(values.getCalendar("day").getTimeInMillis(), read.getCalendar("day").getTimeInMillis());
        assertEquals(2.5, read.getDouble("ratio"), 0.0001);
        assertEquals("blue", read.getString("color"));
        // 29 is above max 20, and the manifest caps it
        assertEquals(20L, (long) read.getLong("count"));
        assertEquals(123456789L, (long) read.getLong("big"));
        // The accented character checks that non-ASCII text comes back unchanged.
        assertEquals("héllo", read.getString("label"));
        assertEquals(1_800_000_000L, read.getCalendar("at").getTimeInMillis() / 1000);
        // A parameter that was given no value is absent from the read map, not stored as null or
        // as a default.
        assertFalse(read.contains("note"));
        assertEquals(1, read.getList("items").size());
        assertEquals(200L, (long) read.getList("items").get(0).getLong("id"));
        assertEquals("x1", read.getList("items").get(0).getString("tag"));
    }

    @Test
    public void valueOutsideItsRangeIsRefused() throws Exception {
        List<Parameter> parameters = parse(R.xml.test_beapp).getServerOperationWithName("echo").getRequestParameters();
        // count becomes 3, below the manifest's minimum of 10. The message names the parameter,
        // the bound and the value received.
        ValueMap values = echoValues().put("count", 3L);
        try {
            Parameter.initParameters(parameters, values);
            fail();
        } catch (MessageException e) {
            assertEquals("count cannot be smaller than 10 but received value 3", e.getMessage());
        }
    }

    @Test
    public void codecEdgesDatesAndDamagedInput() throws Exception {
        // 2^29 values need 29 bits, not the 30 a floating-point log gives
        assertEquals(29, BitUtils.bitsNeeded((1L << 29) - 1, 0));

        // a date written west of UTC reads back on the same local day
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Local midnight on 14 March 2026 in New York is 04:00 UTC on the same day. A codec that
        // kept only the UTC day and rebuilt it at UTC midnight would read back 20:00 on 13 March
        // local time, giving day 13 instead of 14.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        // The finally block restores the JVM default zone, so later tests in the same process do
        // not run in New York time.
        try {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(2026, Calendar.MARCH, 14);
            // Only the type attribute is given, so the parameter is built without a manifest.
            HashMap<String, String> type = new HashMap<>();
            type.put("type", "date");
            DateParameter date = new DateParameter(type);
            date.setName("day");
            date.setValue(day);
            BitStream bits = new BitStream();
            new ParameterBitCodec(bits, new StringBuffer()).compile(date);
            // The same DateParameter serves as the type for reading. Only the day of the month is
            // checked, not the exact instant.
            assertEquals(14, new ParameterBitCodec(new BitStream(bits.toByteArray()), new StringBuffer()).readDate(date).get(Calendar.DAY_OF_MONTH));
            JsonObject json = new JsonObject();
            // The JSON codec must pass the same day check in the same zone.
            new JsonObjectParameterCodec(json).compile(date);
            assertEquals(14, new JsonObjectParameterCodec(json).readDate(date).get(Calendar.DAY_OF_MONTH));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }

        // a cut-off compressed body and a message too short to hold its IV and MAC are refused
        byte[] deflated = CompressedCipher.deflate(new byte[4000]);
        // Half the deflated bytes is a stream that ends early. The inflate runs on its own thread
        // with a five-second limit. If it never finishes, get throws TimeoutException and the test
        // errors instead of hanging the run.
        java.util.concurrent.FutureTask<byte[]> inflate = new java.util.concurrent.FutureTask<>(
                () -> CompressedCipher.inflate(Arrays.copyOf(deflated, deflated.length / 2)));
        Thread inflating = new Thread(inflate);
        // Making the thread a daemon means a stuck inflate cannot keep the JVM alive after the
        // test.
        inflating.setDaemon(true);
        inflating.start();
        try {
            inflate.get(5, java.util.concurrent.TimeUnit.SECONDS);
            fail();
        } catch (java.util.concurrent.ExecutionException expected) {
            // ExecutionException wraps whatever the Callable threw. Its cause must be the zip
            // DataFormatException.
            assertTrue(expected.getCause() instanceof java.util.zip.DataFormatException);
        }
        try {
            // The catch block is empty, so any CryptoException passes. A normal return, or any
            // other exception, fails the test.
            AesCtrHmac.decrypt(context, new byte[20], "short");
            fail();
        } catch (CryptoException expected) {
        }
    }

    @Test
    public void jsonRequestAndResponse() throws Exception {
        // Registers app 42 with the same manifest before a record that names app 42 is stored.
        BeAppRegistration.register(context, 42, "key", R.xml.test_beapp, context.getPackageName(), false);
        Operation echo = parse(R.xml.test_beapp).getServerOperationWithName("echo");
        Parameter.initParameters(echo.getRequestParameters(), echoValues());
        // The record is stored so the response can be matched later. The answer below carries i 5
        // and comes back with operation echo, a value that only this record holds.
        RequestRecord record = new RequestRecord();
        record.messageId = 5;
        record.beAppId = 42L;
        record.beAppVersion = 7L;
        record.operationName = "echo";
        record.token = 99L;
        // The base64 parameters are left empty. The encoded p object still holds count 20, so the
        // values come from the echo operation passed to the encoder.
        record.parametersBase64 = "";
        record.requestStatusCode = 9;
        DatabaseManager.getSession(context).requestDao.insert(record);

        // Each call uses short keys: i is the message id, m is the app id, r is the operation and
        // p holds the parameters.
        JsonArray json = new JsonPayloadEncoder(context, record, echo).encode();
        JsonObject call = json.get(0).getAsJsonObject();
        assertEquals(5, call.get("i").getAsInt());
        assertEquals(42, call.get("m").getAsLong());
        assertEquals("echo", call.get("r").getAsString());
        // The JSON output carries 20, not 29, and note has no key at all.
        assertEquals(20, call.getAsJsonObject("p").get("count").getAsLong());
        assertFalse(call.getAsJsonObject("p").has("note"));

        // The credits string 12.6 comes out as 13, so the fraction is rounded rather than cut off.
        // e 0 becomes status 0.
        Response response = new JsonResponseParser(context, new JsonParser().parse(
                "{\"hdr\":{\"credits\":\"12.6\"},\"resp\":[{\"i\":5,\"e\":0,\"p\":{\"label\":\"ok\",\"count\":3}}]}")).getResult();
        assertEquals(0, response.getStatusCode());
        assertEquals(13, response.getNewCredits());
        assertEquals("ok", response.getResponseParameters().getString("label"));
        assertEquals(3L, (long) response.getResponseParameters().getLong("count"));
        assertEquals("echo", response.getRequest().getOperationName());

        try {
            // A body with resp but no hdr is refused with this exact message.
            new JsonResponseParser(context, new JsonParser().parse("{\"resp\":[]}")).getResult();
            fail();
        } catch (ValidationException e) {
            assertEquals("No headers found", e.getMessage());
        }
    }

    /**
     * Public fields of three kinds, a long, a String and a boolean, for ValueMap.from and as to
     * bind.
     */
    public static final class Sample {
        public long userId;
        public String displayName;
        public boolean active;
    }

    /**
     * The static fromValueMap always throws. The test uses this to show that as() calls such a
     * factory and passes its failure on, instead of setting userId directly.
     */
    public static final class Checked {
        public long userId;

        public static Checked fromValueMap(ValueMap map) {
            throw new IllegalArgumentException("no user id");
        }
    }

    @Test
    public void objectToValueMapAndBack() {
        Sample sample = new Sample();
        sample.userId = 7;
        sample.displayName = "Ann";
        sample.active = true;
        // from reads the public fields into a map, and as builds a new Sample from that map.
        Sample back = ValueMap.from(sample).as(Sample.class);
        assertEquals(7, back.userId);
        assertEquals("Ann", back.displayName);
        assertTrue(back.active);

        // a factory that refuses the map is not replaced by field binding
        try {
            // The factory's IllegalArgumentException must reach the caller as a
            // ReflectionException.
            new ValueMap().put("user_id", 7L).as(Checked.class);
            fail();
        } catch (ReflectionException expected) {
        }
        ValueMap nested = new ValueMap().put("inner", new ValueMap().put("a", 1L));
        // A clone of a map that holds another map must still be equal, so equality covers nested
        // contents.
        assertEquals(nested, nested.clone());
    }

    /**
     * Writes the object into a fresh Parcel, then rewinds to position 0 so the creator reads from
     * the start. Without the rewind, reading would begin at the end of the written data. The
     * Parcel is recycled before the copy is returned.
     */
    private static <T> T reparcel(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void modelParcelsRoundTrip() throws Exception {
        // The whole parsed app goes through the parcel, so its operations, parameters and
        // enumerations must all be written and read back.
        BeApplication app = reparcel(parse(R.xml.test_beapp), BeApplication.CREATOR);
        assertEquals("tester", app.getAppName());
        assertEquals(11, app.getServerOperationWithName("echo").getRequestParameters().size());
        assertEquals(3, app.getEnumerationWithName("color").getValues().size());

        Request request = new Request();
        request.setOperationName("echo");
        request.setToken(99);
        request.setParameters(new ValueMap().put("label", "hi"));
        Response response = new Response();
        response.setRequest(request);
        response.setNewCredits(12);
        response.setSmsUsed(3);
        response.setResponseParameters(new ValueMap().put("count", 4L));
        Response copy = reparcel(response, Response.CREATOR);
        assertEquals(12, copy.getNewCredits());
        assertEquals(3, copy.getSmsUsed());
        assertEquals(4L, (long) copy.getResponseParameters().getLong("count"));
        assertEquals("hi", copy.getRequest().getParameters().getString("label"));

        // an app built against API 3 gets a Response without the SMS count
        Response old = reparcel(response.withApiVersion(3), Response.CREATOR);
        assertEquals(0, old.getSmsUsed());
        assertEquals(12, old.getNewCredits());

        PushMessage push = new PushMessage();
        push.setOperationName("news");
        push.setNewCredits(5);
        push.setMessageParameters(new ValueMap().put("title", "t"));
        PushMessage pushCopy = reparcel(push, PushMessage.CREATOR);
        assertEquals("news", pushCopy.getOperationName());
        assertEquals(5, pushCopy.geNewCredits());
        assertEquals("t", pushCopy.getMessageParameters().getString("title"));
        // A missing key gives null from getString, not an exception.
        assertNull(pushCopy.getMessageParameters().getString("none"));

        // setResponseRequired returns the Operation, so calls can be chained. The false flag must
        // survive the parcel.
        Operation upload = new Operation().setResponseRequired(false);
        assertFalse(reparcel(upload, Operation.CREATOR).isResponseRequired());
        HashMap<String, String> file = new HashMap<>();
        file.put("type", "file");
        FileParameter photo = new FileParameter(file);
        photo.setValue(new File("photo.jpg"));
        // One FileParameter has no value and one holds a file. With both added, the request is
        // reported as containing a file parameter.
        upload.addRequestParameter(new FileParameter(file)).addRequestParameter(photo);
        assertTrue(upload.containFileParameterInRequest());
        // A parameter built without a value returns null, not false.
        assertNull(new BooleanParameter(new HashMap<String, String>()).getValue());

        // No parametersBase64 is set here, yet toRequest must still build a Request that carries
        // the operation name.
        RequestRecord unparameterized = new RequestRecord();
        unparameterized.operationName = "echo";
        unparameterized.token = 99L;
        unparameterized.requestStatusCode = 9;
        assertEquals("echo", unparameterized.toRequest().getOperationName());
    }

    @Test
    public void arrayParameterCopiesKeepTheirRows() throws Exception {
        List<Parameter> parameters = parse(R.xml.test_beapp).getServerOperationWithName("echo").getRequestParameters();
        Parameter.initParameters(parameters, echoValues());
        // Index 10 is items, as the manifest test checks. Each row of an ArrayParameter is a list
        // of parameters.
        ArrayParameter items = (ArrayParameter) parameters.get(10);

        ArrayParameter copy = (ArrayParameter) items.duplicate();
        assertEquals(1, copy.getValue().size());
        // duplicate makes new parameter objects for each row, so the copy's first cell is a
        // different object from the original's.
        assertNotSame(items.getValue().get(0).get(0), copy.getValue().get(0).get(0));

        ArrayParameter parceled = reparcel(items, ArrayParameter.CREATOR);
        assertEquals(200L, (long) ((LongParameter) parceled.getValue().get(0).get(0)).getValue());
        // The prototype's two entries and the limit of 3 elements must survive the parcel along
        // with the row values.
        assertEquals(2, parceled.getPrototype().size());
        assertEquals(3, (int) parceled.getMaxElements());
    }
}
