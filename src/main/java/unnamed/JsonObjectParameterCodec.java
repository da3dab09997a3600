/*
 * Encodes request parameters as properties of a Gson JsonObject and reads them back into a
 * ValueMap, using the object held by the ParameterVisitor superclass as both target and source.
 * Each compileX method adds one property named after its parameter, and the matching readX method
 * fetches that property and converts it back. The two sides agree on the same numeric forms: dates
 * as local day counts, day times as seconds since local midnight, and timestamps as whole seconds.
 * Array elements are handled by a fresh codec over each element's own JsonObject, and a file is
 * carried only as its name parameter.
 */
package unnamed;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.BooleanParameter;
import com.belveren.common.model.request.parameter.DateParameter;
import com.belveren.common.model.request.parameter.DayTimeParameter;
import com.belveren.common.model.request.parameter.DoubleParameter;
import com.belveren.common.model.request.parameter.EnumParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.LongParameter;
import com.belveren.common.model.request.parameter.Parameter;
import com.belveren.common.model.request.parameter.StringParameter;
import com.belveren.common.model.request.parameter.TimestampParameter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class JsonObjectParameterCodec extends JsonParameterCodec
{
    public JsonObjectParameterCodec(final JsonObject value)
    {
        super(value);
    }

    /**
     * Skips an optional parameter whose name is absent from the object, so the ValueMap simply
     * gets no entry for it; every other parameter, including a required one that is missing, goes
     * to the superclass.
     */
    @Override
    public final void putParameter(final ValueMap valueMap, final Parameter parameter)
    {
        if (!(parameter.isOptional() && !value.has(parameter.getName())))
        {
            super.putParameter(valueMap, parameter);
        }
    }

    /**
     * JSON carries no file content here, since compileFile writes only the file's name parameter.
     */
    @Override
    public final File getFile()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void compileBoolean(final BooleanParameter parameter)
    {
        value.addProperty(parameter.getName(), parameter.getValue());
    }

    /**
     * Shifts UTC milliseconds into local time and counts whole days, e.g. 82800000 ms with a zone
     * offset of -60 minutes gives 82800000 + 3600000 = 86400000, which is day 1; readDate turns
     * that back into local midnight.
     */
    @Override
    public final void compileDate(final DateParameter parameter)
    {
        double daysSinceEpoch = StrictMath.floor((parameter.getValue().getTimeInMillis() -
                (parameter.getValue().getTime().getTimezoneOffset() * 60000)) / 86400000);

        value.addProperty(parameter.getName(), (long) daysSinceEpoch);
    }

    /**
     * Applies the same local shift in seconds, and the remainder by 86400 drops the day, so for
     * instants after the epoch the result is 0 to 86399; e.g. 3723000 ms at offset 0 gives 3723.
     */
    @Override
    public final void compileDayTime(final DayTimeParameter parameter)
    {
        double secondsSinceMidnight = StrictMath.floor(parameter.getValue().getTimeInMillis() / 1000 -
                (parameter.getValue().getTime().getTimezoneOffset() * 60)) % 86400;

        value.addProperty(parameter.getName(), (long) secondsSinceMidnight);
    }

    @Override
    public final void compileDouble(final DoubleParameter parameter)
    {
        value.addProperty(parameter.getName(), parameter.getValue());
    }

    /**
     * Stores the enum's key as a string, which readEnum returns unchanged.
     */
    @Override
    public final void compileEnum(final EnumParameter enumParameter)
    {
        value.addProperty(enumParameter.getName(), enumParameter.getKey());
    }

    @Override
    public final void compileLong(final LongParameter longParameter)
    {
        value.addProperty(longParameter.getName(), longParameter.getValue());
    }

    @Override
    public final void compileString(final StringParameter stringParameter)
    {
        value.addProperty(stringParameter.getName(), stringParameter.getValue());
    }

    /**
     * Stores whole seconds since the epoch; the millisecond part is dropped, so 1500 ms becomes 1
     * and reads back as 1000 ms.
     */
    @Override
    public final void compileTimestamp(final TimestampParameter timestampParameter)
    {
        double timestampInSeconds = StrictMath.floor(timestampParameter.getValue().getTimeInMillis() / 1000);
        value.addProperty(timestampParameter.getName(), (long) timestampInSeconds);
    }

    /**
     * Each element is a ParameterList whose parameters are ordered and then compiled by a new
     * codec into their own JsonObject, one per array slot; a parameter that codec rejects as
     * unsupported is left out of that element rather than failing the whole array.
     */
    @Override
    public final void compileArray(final ArrayParameter arrayParameter)
    {
        JsonArray array = new JsonArray();
        for (ParameterList parameterList : arrayParameter.getValue())
        {
            JsonObject jsonElement = new JsonObject();
            parameterList.orderParameters();

            for (Parameter parameter : parameterList)
            {
                try
                {
                    new JsonObjectParameterCodec(jsonElement).compile(parameter);
                } catch (UnsupportedParameterException ignored)
                {
                }
            }

            array.add(jsonElement);
        }

        value.add(arrayParameter.getName(), array);
    }

    /**
     * Writes only the file's name parameter as an ordinary property; a ValidationException from it
     * is swallowed.
     */
    @Override
    public final void compileFile(final FileParameter fileParameter)
    {
        try
        {
            super.compile(fileParameter.getNameParameter());
        } catch (ValidationException e)
        {
        }
    }

    @Override
    public final boolean readBoolean(final BooleanParameter parameter)
    {
        return value.getAsJsonPrimitive(parameter.getName()).getAsBoolean();
    }

    @Override
    public final Calendar readDate(final DateParameter parameter)
    {
        long days = this.value.getAsJsonPrimitive(parameter.getName()).getAsLong();
        Calendar result = Calendar.getInstance();
        // Local midnight of that day, as compileDate counts days in local time.
        result.setTimeInMillis(days * 86400000 - result.getTimeZone().getOffset(days * 86400000));

        return result;
    }

    @Override
    public final Calendar readDayTime(final DayTimeParameter parameter)
    {
        // Splits the stored seconds back into fields, e.g. 3723 gives 1 h, 2 min, 3 s. They are
        // set on a calendar for the current moment, so its date and milliseconds stay those of the
        // time of reading.
        long readTimeSinceMidnight = value.getAsJsonPrimitive(parameter.getName()).getAsLong();

        int hours = (int) (readTimeSinceMidnight / 3600);
        int minutes = (int) ((readTimeSinceMidnight % 3600) / 60);
        int seconds = (int) (readTimeSinceMidnight % 60);

        Calendar dayTime = Calendar.getInstance();
        dayTime.set(Calendar.HOUR_OF_DAY, hours);
        dayTime.set(Calendar.MINUTE, minutes);
        dayTime.set(Calendar.SECOND, seconds);

        return dayTime;
    }

    @Override
    public final double readDouble(final DoubleParameter parameter)
    {
        return value.getAsJsonPrimitive(parameter.getName()).getAsDouble();
    }

    @Override
    public final String readEnum(final EnumParameter parameter)
    {
        return value.getAsJsonPrimitive(parameter.getName()).getAsString();
    }

    @Override
    public final long readLong(final LongParameter parameter)
    {
        return value.getAsJsonPrimitive(parameter.getName()).getAsLong();
    }

    @Override
    public final String readString(final StringParameter stringParameter)
    {
        String name = stringParameter.getName();
        return this.value.getAsJsonPrimitive(name).getAsString();
    }

    @Override
    public final Calendar readTimestamp(final TimestampParameter parameter)
    {
        Calendar result = Calendar.getInstance();
        // Stored seconds are turned back into milliseconds by multiplying by 1000, in the default
        // time zone's calendar.
        result.setTimeInMillis(this.value.getAsJsonPrimitive(parameter.getName()).getAsLong() * 1000);

        return result;
    }

    @Override
    public final List<ValueMap> readArray(final ArrayParameter arrayParameter)
    {
        List<ValueMap> elements = new ArrayList<ValueMap>();
        // Gson yields null for an absent property, which this check turns into an empty list.
        JsonArray jsonArray = value.getAsJsonArray(arrayParameter.getName());

        if (jsonArray != null)
        {
            @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
            ValueMap element;
            for (int i = 0; i < jsonArray.size(); i++)
            {
                element = new ValueMap();

                ParameterList prototype = arrayParameter.getPrototype();
                // Each slot must be a JSON object; a nested codec reads the prototype's parameters
                // from it, so an optional field missing in one element is just absent from that
                // element's ValueMap, and unsupported parameters are skipped.
                JsonObjectParameterCodec codec = new JsonObjectParameterCodec(jsonArray.get(i).getAsJsonObject());
                for (Parameter parameter : prototype)
                {
                    try
                    {
                        codec.putParameter(element, parameter);
                    } catch (UnsupportedParameterException ignored)
                    {
                    }
                }

                elements.add(element);
            }
        }

        return elements;
    }
}
