/*
 * Holds a file value given as a File or a path string, and rejects paths that are directories.
 * parseAttributes reads "min_len" and "max_len". getNameParameter passes those limits to a
 * StringParameter that holds the file's name, so the name length can be checked like any string.
 * The parcel carries the absolute path behind a presence byte, and readFromParcel rebuilds a File
 * from it.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class FileParameter extends Parameter<FileParameter> {

    /**
     * Null when no "min_len" attribute was parsed, in which case getNameParameter adds no lower
     * limit.
     */
    private Integer minLength;

    private Integer maxLength;

    private File value;

    public FileParameter(HashMap<String, String> attributes) {
        super(attributes);
    }

    @Override
    public Parameter setValue(Object value) throws MessageException, ParameterTypeException {
        // File.isDirectory is false for a path that does not exist, so missing files pass this
        // check.
        if (value instanceof File){
            if(((File)value).isDirectory()){
                throw new MessageException(this.getName()+" cannot be a directory");
            }
            this.value=(File)value;
        }else if(value instanceof String){
            File file=new File((String)value);
            if(file.isDirectory()){
                throw new MessageException(this.getName()+" cannot be a directory");
            }
            this.value=file;
        }else{
            throw new ParameterTypeException("file, string", value.getClass().getSimpleName());
        }
        return this;
    }

    /**
     * The returned parameter has this one's name and gets only the last path segment as its value,
     * e.g. "/tmp/a.txt" gives "a.txt"; without a file it has no value.
     */
    public StringParameter getNameParameter() throws MessageException, ParameterTypeException {

        HashMap<String, String> lengthAttributes = new HashMap<String, String>();

        lengthAttributes.put("type", "string");
        if(this.minLength!=null){
            lengthAttributes.put("min_len", String.valueOf(this.minLength));
        }
        if(this.maxLength!=null){
            lengthAttributes.put("max_len", String.valueOf(this.maxLength));
        }


        StringParameter stringParameter = new StringParameter(lengthAttributes);
        stringParameter.setName(getName());
        stringParameter.parseAttributes();
        if (getValue() != null) {
            stringParameter.setValue(getValue().getName());
        }
        return stringParameter;

    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public File getValue() {
        return value;
    }

    @Override
    public Parameter parseAttributes() {

        // Absent keys keep the current limits; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (getAttributes().containsKey("min_len")) {
            setMinLength(Integer.parseInt(getAttributes().get("min_len")));
        }
        if (getAttributes().containsKey("max_len")) {
            setMaxLength(Integer.parseInt(getAttributes().get("max_len")));
        }

        return this;
    }

    @Override
    public Parameter duplicate() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException {
        Parameter p = new FileParameter(this.attributes)
                .setName(this.name)
                .setOptional(this.isOptional)
                .setOrder(this.order)
                .parseAttributes();
        if (this.value != null) {
            // Going through setValue repeats the directory check at copy time.
            p.setValue(this.value);
        }
        return p;
    }

    @Override
    public boolean hasValue() {
        return value != null;
    }

    protected FileParameter(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int version) {
        super.readFromParcel(in, version);
        // The path is used as read, and the directory check in setValue is not repeated.
        if (in.readByte() != 0) {
            value = new File(in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, int version) {
        super.writeToParcel(parcel, flags, version);
        parcel.writeByte((byte) (hasValue() ? 1 : 0));
        if (this.value != null) {
            // The absolute path is written, so a relative path comes back resolved against the
            // working directory of the writing process.
            parcel.writeString(this.value.getAbsolutePath());
        }
    }

    public static final Parcelable.Creator<FileParameter> CREATOR = new Parcelable.Creator<FileParameter>() {
        public FileParameter createFromParcel(Parcel source) {
            return new FileParameter(source);
        }

        public FileParameter[] newArray(int size) {
            return new FileParameter[size];
        }
    };
}
