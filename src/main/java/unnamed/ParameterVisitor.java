/*
 * Lets one object serve both directions for a payload it holds. compile routes a parameter to its
 * typed compile method, which writes into the shared value. putParameter routes it to its typed
 * read method and stores the result in a ValueMap under the parameter's name. Subclasses supply
 * every typed method and decide what value is. Both dispatchers test the same ten types in the
 * same order and throw UnsupportedParameterException for any other class.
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

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Dispatches each parameter to the method of its type, writing into or reading from the value it
 * wraps (a bit stream, a JSON object).
 */
public abstract class ParameterVisitor<V> implements ParameterReader, ParameterWriter {
    /**
     * The payload that every typed compile and read method works on; it is set in the constructor
     * and is protected and non-final, so subclasses can reach or replace it.
     */
    protected V value;

    public ParameterVisitor(V value) {
        this.value = value;
    }

    /**
     * Tests run in a fixed order, so a parameter that matched more than one type would go to the
     * first match. A null parameter fails every instanceof test, and then getClass throws
     * NullPointerException.
     */
    @Override
    public void compile(Parameter parameter) {
        if (parameter instanceof BooleanParameter) compileBoolean((BooleanParameter) parameter);
        else if (parameter instanceof DateParameter) compileDate((DateParameter) parameter);
        else if (parameter instanceof DayTimeParameter) compileDayTime((DayTimeParameter) parameter);
        else if (parameter instanceof DoubleParameter) compileDouble((DoubleParameter) parameter);
        else if (parameter instanceof EnumParameter) compileEnum((EnumParameter) parameter);
        else if (parameter instanceof LongParameter) compileLong((LongParameter) parameter);
        else if (parameter instanceof StringParameter) compileString((StringParameter) parameter);
        else if (parameter instanceof TimestampParameter) compileTimestamp((TimestampParameter) parameter);
        else if (parameter instanceof ArrayParameter) compileArray((ArrayParameter) parameter);
        else if (parameter instanceof FileParameter) compileFile((FileParameter) parameter);
        else throw new UnsupportedParameterException(parameter.getClass());
    }

    /**
     * The name is read before the type is tested, so a null parameter fails here with
     * NullPointerException.
     */
    @Override
    public void putParameter(ValueMap valueMap, Parameter parameter) {
        String name = parameter.getName();
        if (parameter instanceof BooleanParameter) valueMap.put(name, readBoolean((BooleanParameter) parameter));
        else if (parameter instanceof DateParameter) valueMap.put(name, readDate((DateParameter) parameter));
        else if (parameter instanceof DayTimeParameter) valueMap.put(name, readDayTime((DayTimeParameter) parameter));
        else if (parameter instanceof DoubleParameter) valueMap.put(name, readDouble((DoubleParameter) parameter));
        else if (parameter instanceof EnumParameter) valueMap.put(name, readEnum((EnumParameter) parameter));
        else if (parameter instanceof LongParameter) valueMap.put(name, readLong((LongParameter) parameter));
        else if (parameter instanceof StringParameter) valueMap.put(name, readString((StringParameter) parameter));
        else if (parameter instanceof TimestampParameter) valueMap.put(name, readTimestamp((TimestampParameter) parameter));
        else if (parameter instanceof ArrayParameter) valueMap.put(name, readArray((ArrayParameter) parameter));
        else if (parameter instanceof FileParameter) valueMap.put(name, getFile());
        else throw new UnsupportedParameterException(parameter.getClass());
    }

    /**
     * Gives an empty prefix unless a subclass overrides it.
     */
    @Override
    public String getEncodingType() {
        return "";
    }

    /**
     * Takes no parameter, so each file parameter read by putParameter gets whatever this returns
     * at that call.
     */
    public abstract File getFile();

    /**
     * Each compile method writes its parameter into value; compile calls it only for a parameter
     * that passed that type's instanceof test.
     */
    public abstract void compileBoolean(BooleanParameter parameter);

    public abstract void compileDate(DateParameter parameter);

    public abstract void compileDayTime(DayTimeParameter parameter);

    public abstract void compileDouble(DoubleParameter parameter);

    public abstract void compileEnum(EnumParameter parameter);

    public abstract void compileLong(LongParameter parameter);

    public abstract void compileString(StringParameter parameter);

    public abstract void compileTimestamp(TimestampParameter parameter);

    public abstract void compileArray(ArrayParameter parameter);

    public abstract void compileFile(FileParameter parameter);

    /**
     * Each read method returns the parameter's value taken from value. Dates, day-times and
     * timestamps all come back as Calendar.
     */
    public abstract boolean readBoolean(BooleanParameter parameter);

    public abstract Calendar readDate(DateParameter parameter);

    public abstract Calendar readDayTime(DayTimeParameter parameter);

    public abstract double readDouble(DoubleParameter parameter);

    public abstract String readEnum(EnumParameter parameter);

    public abstract long readLong(LongParameter parameter);

    public abstract String readString(StringParameter parameter);

    public abstract Calendar readTimestamp(TimestampParameter parameter);

    /**
     * An array parameter reads as a list of ValueMaps, which putParameter stores as one entry.
     */
    public abstract List<ValueMap> readArray(ArrayParameter parameter);
}
