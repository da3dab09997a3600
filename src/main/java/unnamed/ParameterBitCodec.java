/*
 * Packs request parameters into a BitStream as fixed-width or variable-length bit fields and reads
 * them back into ValueMaps, while string characters go into a separate StringBuffer that is
 * appended on write and consumed through HexDump.consumeChars on read. Fields carry no names or
 * tags, so decoding works only if the reader visits the same parameters in the same order as the
 * writer did; arrays call orderParameters on each element for this reason. Optional parameters are
 * preceded by one presence bit written by compile and checked by putParameter. Numbers are stored
 * relative to a parameter's minimum, and stream errors are mostly swallowed, leaving readers to
 * return false, 0, the minimum or null.
 */
package unnamed;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.BooleanParameter;
import com.belveren.common.model.request.parameter.DateParameter;
import com.belveren.common.model.request.parameter.DayTimeParameter;
import com.belveren.common.model.request.parameter.DoubleParameter;
import com.belveren.common.model.request.parameter.EnumParameter;
import com.belveren.common.model.request.parameter.LongParameter;
import com.belveren.common.model.request.parameter.Parameter;
import com.belveren.common.model.request.parameter.StringParameter;
import com.belveren.common.model.request.parameter.TimestampParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class ParameterBitCodec extends FileUnsupportedVisitor
{
    /**
     * Holds the string characters, which never enter the bit stream (only their lengths do); the
     * decoding side needs a buffer with the same content in the same order.
     */
    private StringBuffer buffer;

    public ParameterBitCodec(final BitStream value, final StringBuffer buffer)
    {
        super(value);
        this.buffer = buffer;
    }


    @Override
    public final void compile(final Parameter parameter)
    {
        parameter.parseAttributes();

        // An optional parameter costs one bit: true followed by its encoding, or false alone, in
        // which case nothing else is written for it.
        if (parameter.isOptional())
        {

            try
            {
                if (parameter.hasValue())
                {
                    value.appendValue(new BooleanEncoder(), true);
                } else
                {
                    value.appendValue(new BooleanEncoder(), false);
                    return;
                }
            } catch (BitAllocationException e)
            {
            }
        }

        super.compile(parameter);
    }

    @Override
    public final void putParameter(final ValueMap valueMap, final Parameter parameter)
    {
        if (parameter.isOptional())
        {
            try
            {
                // Reads the presence bit written by compile; false means the parameter was absent,
                // so no entry is put and no further bits are consumed for it. If reading the bit
                // fails, decoding carries on as if the parameter were present.
                if (!value.<Boolean>readValue(new BooleanDecoder()))
                {
                    return;
                }
            } catch (BitStreamException e)
            {
            }
        }

        super.putParameter(valueMap, parameter);
    }

    @Override
    public final String getEncodingType()
    {
        return "6";
    }

    private static void logCompiling(final String name, final Object value, final String append)
    {
        String trace = "Compiling " + name + " as " + value;

        if (append != null)
        {
            trace += append;
        }
    }

    private static void logDecompiled(final String name, final Object value, final String append)
    {
        String trace = name + " decompiled as " + value;

        if (append != null)
        {
            trace += append;
        }
    }

    @Override
    public final void compileBoolean(final BooleanParameter parameter)
    {
        try
        {
            logCompiling(parameter.getName(), parameter.getValue(), null);
            value.appendValue(new BooleanEncoder(), parameter.getValue());
        } catch (BitAllocationException e)
        {
        }
    }

    @Override
    public final void compileDate(final DateParameter parameter)
    {
        try
        {
            // Counts local days the same way as the JSON codec, e.g. 82800000 ms at offset -60
            // minutes is day 1. The count is written 16 bits wide, matching the 16-bit decoder in
            // readDate, so it has to fit in that width.
            double daysSinceEpoch = StrictMath.floor((parameter.getValue().getTimeInMillis() -
                    (parameter.getValue().getTime().getTimezoneOffset() * 60000)) / 86400000);

            value.appendValue(new IntegerEncoder(16), (long) daysSinceEpoch);
        } catch (BitAllocationException e)
        {
        }
    }

    @Override
    public final void compileDayTime(final DayTimeParameter parameter)
    {
        try
        {
            // Seconds since local midnight span 0 to 86399, which needs 17 bits: 2^16 = 65536 is
            // too small and 2^17 = 131072 is enough.
            double secondsSinceMidnight = StrictMath.floor(parameter.getValue().getTimeInMillis() / 1000 -
                    (parameter.getValue().getTime().getTimezoneOffset() * 60)) % 86400;

            value.appendValue(new IntegerEncoder(17), (long) secondsSinceMidnight);
        } catch (BitAllocationException e)
        {
        }
    }

    @Override
    public final void compileDouble(final DoubleParameter parameter)
    {
        try
        {
            logCompiling(
                    parameter.getName(),
                    parameter.getValue(),
                    " --> " + HexDump.bitsToString(
                            DoubleEncoder.doubleToBits(parameter.getValue())));

            value.appendValue(new DoubleEncoder(), parameter.getValue());
        } catch (BitAllocationException e)
        {
        }
    }

    @Override
    public final void compileEnum(final EnumParameter enumParameter)
    {
        try
        {
            // The key is stored as its position in the enumeration's value list, in a width
            // derived from the highest index (size minus one); readEnum computes the same width
            // and looks the key up by that index, so both ends need the same value list in the
            // same order.
            value.appendValue(
                    new IntegerEncoder(BitUtils.bitsNeeded(
                            enumParameter.getEnumeration().getValues().size() - 1)),
                    enumParameter.getEnumeration().getValues().indexOf(enumParameter.getKey()));
        } catch (BitAllocationException e)
        {
        }
    }

    @Override
    public final void compileLong(final LongParameter longParameter)
    {
        // This local value shadows the stream field, hence this.value below for the stream.
        // Subtracting the minimum makes the stored number start at zero: min 10 and value 14 store
        // 4.
        long value = longParameter.getValue() - longParameter.getMin();

        if (longParameter.getMax() != null)
        {
            // A value above the range is rejected unless the capmax attribute is set, in which
            // case it is clamped: min 10, max 20 and value 25 give 15 > 10, so 10 is stored and
            // reads back as 20.
            if (value > longParameter.getMax() - longParameter.getMin())
            {
                if (!longParameter.hasCapMax())
                {
                    throw UncheckedMessageException.newInstance(
                            longParameter.getName() + " cannot be upper than " + longParameter.getMax()
                                    + ". Otherwise, use the attribute 'capmax'");
                } else
                {
                    value = longParameter.getMax() - longParameter.getMin();
                }
            }

            try
            {
                logCompiling(
                        longParameter.getName(),
                        value,
                        " ==> RANGE = " + BitUtils.bitsNeeded(longParameter.getMax(), longParameter.getMin()) +
                                " --> " + HexDump.bitsToString(
                                new IntegerEncoder(BitUtils.bitsNeeded(longParameter.getMax(), longParameter.getMin()))
                                        .encode(value))
                );

                // The width comes from max and min, the same width readLong computes to decode it.
                this.value.appendValue(
                        new IntegerEncoder(BitUtils.bitsNeeded(longParameter.getMax(), longParameter.getMin())),
                        value);
            } catch (BitAllocationException e)
            {
            }
        } else
        {
            // Without a maximum, the offset value is written with a variable-length encoder chosen
            // by the sign of the minimum.
            if (longParameter.getMin() < 0)
            {
                try
                {
                    this.value.appendValue(new VarIntEncoder(), value);
                } catch (BitAllocationException e)
                {
                }
            } else
            {
                try
                {
                    this.value.appendValue(new VarLongEncoder(), value);
                } catch (BitAllocationException e)
                {
                }
            }
        }
    }

    @Override
    public final void compileString(final StringParameter stringParameter)
    {
        // Only the characters go to the buffer. The length goes into the bit stream through the
        // length parameter and is left out when the minimum length (0 if unset) equals the
        // maximum: min 8 and max 8 write no length, while an unset maximum always writes one.
        this.buffer.append(stringParameter.getValue());

        if (!Integer.valueOf(
                stringParameter.getMinLength() != null
                        ? stringParameter.getMinLength()
                        : 0).equals(stringParameter.getMaxLength()))
        {
            try
            {
                compile(stringParameter.getLengthParameter());
            } catch (ValidationException e)
            {
            }
        }
    }

    @Override
    public final void compileTimestamp(final TimestampParameter timestampParameter)
    {
        try
        {
            double timestampInSeconds = StrictMath.floor(timestampParameter.getValue().getTimeInMillis() / 1000);
            // Whole seconds since the epoch in 32 bits, matching the 32-bit decoder in
            // readTimestamp.
            value.appendValue(new IntegerEncoder(32), (long) timestampInSeconds);
        } catch (BitAllocationException e)
        {
        }
    }

    @Override
    public final void compileArray(final ArrayParameter arrayParameter)
    {
        try
        {
            // The element count is written only when it can vary: no maximum, or a maximum
            // different from the minimum. It is wrapped in a temporary LongParameter named after
            // the array plus ".length" with the array's bounds, so it is stored as count minus
            // minimum; e.g. min 2, max 5 and 4 elements store 2 in that range's width.
            if (arrayParameter.getMaxElements() == null ||
                    arrayParameter.getMaxElements() != arrayParameter.getMinElements())
            {
                LongParameter longParameter = new LongParameter(new HashMap<String, String>());
                longParameter.setName(arrayParameter.getName() + ".length");
                longParameter.setMin(arrayParameter.getMinElements());

                if (arrayParameter.getMaxElements() != null)
                {
                    longParameter.setMax(arrayParameter.getMaxElements());
                }

                longParameter.setValue(arrayParameter.getElementsCount());

                // Called directly rather than through compile, so the count gets no
                // parseAttributes step and no presence bit.
                compileLong(longParameter);
            }

            for (ParameterList parameterList : arrayParameter.getValue())
            {
                // Each element's parameters are ordered before compiling so readArray, which
                // orders the prototype too, reads them back in step; compile adds a presence bit
                // for each optional one.
                parameterList.orderParameters();

                for (Parameter parameter : parameterList)
                {
                    compile(parameter);
                }
            }
        } catch (ValidationException e)
        {
        }
    }

    @Override
    public final boolean readBoolean(final BooleanParameter parameter)
    {
        // On a stream error the default false is returned, which a caller cannot tell apart from a
        // real false.
        boolean readValue = false;
        try
        {
            readValue = value.readValue(new BooleanDecoder());
            logDecompiled(
                    parameter.getName(),
                    readValue,
                    null);
        } catch (BitStreamException e)
        {
        }

        return readValue;
    }

    @Override
    public final Calendar readDate(final DateParameter parameter)
    {
        // Stays null if the 16-bit read fails.
        Calendar date = null;
        try
        {
            long readValue = value.readValue(new UnsignedLongDecoder(16));
            date = Calendar.getInstance();
            // Local midnight of that day, as compileDate counts days in local time.
            date.setTimeInMillis(readValue * 86400000 - date.getTimeZone().getOffset(readValue * 86400000));

            logDecompiled(
                    parameter.getName(),
                    readValue,
                    " -> " + date.get(Calendar.DAY_OF_MONTH) + "/" +
                            date.get(Calendar.MONTH) + "/" +
                            date.get(Calendar.YEAR));
        } catch (BitStreamException e)
        {
        }

        return date;
    }

    @Override
    public final Calendar readDayTime(final DayTimeParameter parameter)
    {
        Calendar dayTime = null;
        try
        {
            long readTimeSinceMidnight = value.readValue(new UnsignedLongDecoder(17));
            // Splits the seconds as the JSON codec does, e.g. 3723 gives 1 h, 2 min, 3 s, set on a
            // calendar for the current moment, so its date and milliseconds are those of the time
            // of reading.
            int hours = (int) (readTimeSinceMidnight / 3600);
            int minutes = (int) ((readTimeSinceMidnight % 3600) / 60);
            int seconds = (int) (readTimeSinceMidnight % 60);

            dayTime = Calendar.getInstance();
            dayTime.set(Calendar.HOUR_OF_DAY, hours);
            dayTime.set(Calendar.MINUTE, minutes);
            dayTime.set(Calendar.SECOND, seconds);
        } catch (BitStreamException e)
        {
        }

        return dayTime;
    }

    @Override
    public final double readDouble(final DoubleParameter parameter)
    {
        double readValue = 0;

        try
        {
            readValue = value.<Float>readValue(new FloatDecoder());
        } catch (BitStreamException e)
        {
        }

        return readValue;
    }

    @Override
    public final String readEnum(final EnumParameter parameter)
    {
        String readValue = null;

        try
        {
            // Reads the index in the width compileEnum used, then maps it back through the same
            // value list.
            long readIndex = value.readValue(new UnsignedLongDecoder(
                    BitUtils.bitsNeeded(
                            parameter.getEnumeration().getValues().size() - 1)));

            readValue = parameter.getEnumeration().getValues().get((int) readIndex);
            logDecompiled(
                    parameter.getName(),
                    readIndex,
                    " -> " + readValue);
        } catch (BitStreamException e)
        {
        }

        return readValue;
    }

    @Override
    public final long readLong(final LongParameter longParameter)
    {
        long readValue = 0;
        try
        {
            // Mirrors compileLong: with a maximum, the offset is read in the range width,
            // otherwise as a variable-length integer. The minimum is then added back, so a stored
            // 4 with min 10 returns 14, and a failed read returns the minimum itself.
            if (longParameter.getMax() != null)
            {
                int range = BitUtils.bitsNeeded(longParameter.getMax(), longParameter.getMin());
                readValue = this.value.readValue(new UnsignedLongDecoder(range));

                logDecompiled(
                        longParameter.getName(),
                        readValue,
                        " (range = " + range + ")");

            } else
            {
                readValue = this.value.readValue(new VarIntDecoder());
                logDecompiled(
                        longParameter.getName(),
                        readValue,
                        " (LxEncoded)");
            }

        } catch (BitStreamException e)
        {
        }

        return readValue + longParameter.getMin();
    }

    @Override
    public final String readString(final StringParameter stringParameter)
    {
        String readValue = null;
        try
        {
            // The length comes from the bit stream and says how many characters to take from the
            // shared buffer, so strings must be read in the order they were appended.
            long strLength = readLong(stringParameter.getLengthParameter());
            readValue = HexDump.consumeChars(buffer, (int) strLength);

            logDecompiled(
                    stringParameter.getName(),
                    "",
                    " (length read as : " + strLength + ")");
        } catch (ValidationException e)
        {
        }

        return readValue;
    }

    @Override
    public final Calendar readTimestamp(final TimestampParameter parameter)
    {
        Calendar date = null;
        try
        {
            long readValue = value.readValue(new UnsignedLongDecoder(32));
            date = Calendar.getInstance();
            // Stored seconds are multiplied by 1000 to get milliseconds; the result stays null if
            // the read fails.
            date.setTimeInMillis(readValue * 1000);
        } catch (BitStreamException e)
        {
        }

        return date;
    }

    @Override
    public final List<ValueMap> readArray(final ArrayParameter arrayParameter)
    {
        List<ValueMap> elements = new ArrayList<ValueMap>();
        try
        {
            int count;

            // Count decoding mirrors compileArray: with no maximum, a variable-length integer is
            // read and the minimum added (3 read with min 2 gives 5); differing bounds read the
            // length parameter; equal bounds use the fixed maximum and read nothing.
            if (arrayParameter.getMaxElements() == null)
            {
                count = (int) ((long) value.readValue(new VarIntDecoder()) + arrayParameter.getMinElements());
            } else
            {
                if (arrayParameter.getMinElements() != arrayParameter.getMaxElements())
                {
                    count = (int) readLong(arrayParameter.getLengthParameter());
                } else
                {
                    count = arrayParameter.getMaxElements();
                }
            }

            logDecompiled(arrayParameter.getName(), count, " rows");

            @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
            ValueMap element;
            // Each row gets a fresh ValueMap filled through putParameter, so optional prototype
            // parameters honour their presence bits; a validation or stream error ends decoding
            // and returns only the rows finished so far.
            for (int i = 0; i < count; i++)
            {
                element = new ValueMap();

                ParameterList prototype = arrayParameter.getPrototype();
                prototype.orderParameters();
                for (Parameter parameter : prototype)
                {
                    putParameter(element, parameter);
                }

                elements.add(element);
            }
        } catch (ValidationException ignored)
        {
        } catch (BitStreamException ignored)
        {
        }

        return elements;
    }
}
