package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;

/**
 * This class represent a response that can be sent to the device from the BE Server.
 * It contains the request information and the response parameters.
 */
public class Response extends VersionnableParcelable<Response>
{
  /**
   * The request asscoited with this response.
   */
  private Request request;

  /**
   * The map of response parameters name has key and value as values.
   */
  private ValueMap responseParameters;

  /**
   * The new credits when the response have been received.
   */
  private long newCredits;

  /**
   * Credit used to make that request.
   */
  private int creditUsed;

  /**
   * The response status code.
   */
  private int statusCode;

  /**
   * The user message associated with that status code.
   */
  private String statusMessage;

  /**
   * The number of SMS that this request/response generated.
   */
  private int smsUsed;

  /**
   * A set of extra infos stored with the request.
   */
  private ValueMap extrasInfos;

  public Response()
  {
    this.responseParameters = new ValueMap();
    this.extrasInfos = new ValueMap();
  }

  public Response(Parcel parcel)
  {
    super(parcel);
  }

  public ValueMap getResponseParameters()
  {
    return responseParameters;
  }

  public void setResponseParameters(ValueMap responseParameters)
  {
    this.responseParameters = responseParameters;
  }

  public int getStatusCode()
  {
    return statusCode;
  }

  public String getStatusMessage()
  {
    return statusMessage;
  }

  public void setResponseStatus(int statusCode, String statusMessage)
  {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
  }

  public int getSmsUsed()
  {
    return smsUsed;
  }

  public void setSmsUsed(int smsUsed)
  {
    this.smsUsed = smsUsed;
  }

  /**
   * Map the values of this object into the given object type and return that.
   *
   * @param bindingClass the class to bind the values to
   * @return the object containing the values in this data object
   */
  public <T> T getAs(Class<T> bindingClass)
  {
    return responseParameters.as(bindingClass);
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
   * Get the original request that was used to generate this response.
   *
   * @return the associated request
   */
  public Request getRequest()
  {
    return this.request;
  }

  /**
   * Set the associated request of this response.
   *
   * @param request the request associated with this response
   */
  public void setRequest(Request request)
  {
    this.request = request;
  }

  /**
   * Get the user's new credits.
   *
   * @return the user new credits
   */
  public long getNewCredits()
  {
    return newCredits;
  }

  /**
   * Set the user's new credits.
   *
   * @param newCredits the user's new credits
   */
  public void setNewCredits(long newCredits)
  {
    this.newCredits = newCredits;
  }

  /**
   * Get the amount of credits use to perform this operation.
   *
   * @return the amount of credit use to perform this operation
   */
  public int getCreditUsed()
  {
    return creditUsed;
  }

  /**
   * Store the number of credits use to perform this operation.
   *
   * @param creditUsed the number of credits used to perform this operation
   */
  public void setCreditUsed(int creditUsed)
  {
    this.creditUsed = creditUsed;
  }

  /**
   * Get the number of milliseconds between the compiled and the decompiled timestamps.
   * If the result ends up negative, 0 is returned.
   *
   * @return the amount of time spent to perform the operation
   */
  public long getDuration()
  {
    long duration = getTimestamp("com.belveren.timestamp.becore.decompiledtime", 0L) - getTimestamp("com.belveren.timestamp.becore.compiledtime", 0L);
    return duration < 0 ? 0 : duration;
  }

  ////////////////////////////////////
  //
  // Parcelable Interface
  //
  ////////////////////////////////////

  public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>()
  {
    @Override
    public Response createFromParcel(Parcel source)
    {
      return new Response(source);
    }

    @Override
    public Response[] newArray(int size)
    {
      return new Response[size];
    }
  };

  @Override
  protected void readFromParcel(Parcel parcel, int parcelVersion)
  {
    responseParameters = (ValueMap) parcel.readSerializable();
    request = parcel.readParcelable(Request.class.getClassLoader());
    newCredits = parcel.readLong();
    creditUsed = parcel.readInt();
    statusMessage = parcel.readString();
    statusCode = parcel.readInt();
    extrasInfos = (ValueMap) parcel.readSerializable();

    if (parcelVersion >= 4)
    {
      smsUsed = parcel.readInt();
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags, int parcelVersion)
  {
    parcel.writeSerializable(responseParameters);
    parcel.writeParcelable(request != null ? request.withApiVersion(getApiVersion()) : null, flags);
    parcel.writeLong(newCredits);
    parcel.writeInt(creditUsed);
    parcel.writeString(statusMessage);
    parcel.writeInt(statusCode);

    parcel.writeSerializable(extrasInfos);

    // smsUsed is only part of the parcel from version 4 on
    if (parcelVersion >= 4)
    {
      parcel.writeInt(smsUsed);
    }
  }
}
