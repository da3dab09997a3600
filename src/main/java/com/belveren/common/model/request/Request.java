package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A class describing a BE Request. This is a request for the BE Server
 * to execute some operation.
 */
public class Request extends VersionnableParcelable<Request> {

  /**
   * Map containing the parameter name has key and the parameter as value.
   */
  private ValueMap parameterMap;

  /**
   * String containing the name of the operation to execute at the BE Server.
   */
  private String operationName;

  /**
   * Token to authenticate the BE Request.
   */
  private long token;

  /**
   * Type to indicate what type of request should be executed
   */
  private short requestType;

  /**
   * Status code to indicate whether the request has executed successfully.
   */
  private short requestStatusCode;

  /**
   * Message to explain the status of the request.
   */
  private String requestStatusMessage;

  /**
   * Tag containing the launcher's own user information,
   * That it can use to differentiate the Request/Response pair on reception
   */
  private String tag;

  /**
   * A set of extra infos stored with the request. There is no mechanism to make sure there is no overwriting in this map.
   */
  private ValueMap extrasInfos;

  public Request()
  {
    parameterMap = new ValueMap();
    extrasInfos = new ValueMap();
  }

  /**
   * Use by android Pracelable tool
   */
  public Request(Parcel parcel) {
    super(parcel);
  }

  public ValueMap getParameters()
  {
    return parameterMap;
  }

  public void setParameters(ValueMap param)
  {
    this.parameterMap = param;
  }

  public String getOperationName()
  {
    return operationName;
  }

  public void setOperationName(String operationName)
  {
    this.operationName = operationName;
  }

  public long getToken()
  {
    return token;
  }

  public void setToken(long token)
  {
    this.token = token;
  }

  public short getRequestStatusCode()
  {
    return requestStatusCode;
  }

  public void setRequestStatusCode(short requestStatusCode)
  {
    this.requestStatusCode = requestStatusCode;
  }

  public String getRequestStatusMessage()
  {
    return requestStatusMessage;
  }

  public void setRequestStatusMessage(String requestStatusMessage)
  {
    this.requestStatusMessage = requestStatusMessage;
  }

  public int getRequestType()
  {
    return requestType;
  }

  public void setRequestType(short requestType)
  {
    this.requestType = requestType;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public <T> T getTag(Class<T> bindingClass)
  {
    Gson gson = new GsonBuilder().create();
    return gson.fromJson(tag, bindingClass);
  }

  public Short getTagAsShort()
  {
    try
    {
      return getTag(Short.class);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Integer getTagAsInteger()
  {
    try
    {
      return getTag(Integer.class);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Long getTagAsLong()
  {
    try
    {
      return getTag(Long.class);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Float getTagAsFloat()
  {
    try
    {
      return getTag(Float.class);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Double getTagAsDouble()
  {
    try
    {
      return getTag(Double.class);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public String getTagAsString()
  {
    try
    {
      return getTag(String.class);
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  /**
   * Get the timestamp information, with a default value in case it is not found.
   *
   * @param constant     the constant to store the value in
   * @param defaultValue the default value in case it is not found
   * @return the found timestamp or the default one
   */
  public Long getTimestamp(String constant, long defaultValue)
  {
    return extrasInfos.contains(constant) ? extrasInfos.getLong(constant) : Long.valueOf(defaultValue);
  }

  /**
   * Same as {@link #getTimestamp(String, long)} but no default in case it cannot be found.
   *
   * @param constant the constant to store the timestamp
   * @return null in case it cannot be found, or the timestamp otherwise
   */
  public Long getTimestamp(String constant)
  {
    return extrasInfos.contains(constant) ? extrasInfos.getLong(constant) : null;
  }

  /**
   * Store a timestamp in the request's extra infos.
   *
   * @param constant  the constant of the value
   * @param timestamp the timestamp to store
   */
  public void setTimestamp(String constant, long timestamp)
  {
    extrasInfos.put(constant, timestamp);
  }

  /**
   * Map the values of this object into the given object type and return that.
   *
   * @param bindingClass the class to bind the values to
   * @return the object containing the values in this data object
   */
  public <T> T getAs(Class<T> bindingClass)
  {
    return parameterMap.as(bindingClass);
  }

  ////////////////////////////////////
  //
  // Parcel Interface
  //
  ////////////////////////////////////

  /**
   * Mandatory static field for parcelable object
   */
  public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>()
  {
    @Override
    public Request createFromParcel(Parcel source)
    {
      return new Request(source);
    }

    @Override
    public Request[] newArray(int size)
    {
      return new Request[size];
    }
  };

  /**
   * Read-from-parcel method modify values from expected order
   */
  @Override
  protected void readFromParcel(Parcel parcel, int parcelVersion)
  {
    parameterMap = (ValueMap) parcel.readSerializable();
    operationName = parcel.readString();
    token = parcel.readLong();
    requestType = (short) parcel.readInt();
    requestStatusCode = (short) parcel.readInt();
    requestStatusMessage = parcel.readString();
    tag = parcel.readString();
    extrasInfos = (ValueMap) parcel.readSerializable();
  }

  /**
   * write-to-parcel is used as reference method when regenerating object
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags, int parcelVersion)
  {
    parcel.writeSerializable(parameterMap);
    parcel.writeString(operationName);
    parcel.writeLong(token);
    parcel.writeInt(requestType);
    parcel.writeInt(requestStatusCode);
    parcel.writeString(requestStatusMessage);
    parcel.writeString(tag);
    parcel.writeSerializable(extrasInfos);
  }
}
