package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;

import java.util.Calendar;

/**
 * Class that contains a message pushed by the BE Server to the device.
 */
public class PushMessage extends VersionnableParcelable<PushMessage>
{
  /**
   * The time the message was received.
   */
  private Calendar receivedTime;

  /**
   * The type of the message.
   */
  private short type;

  /**
   * The new credits received through the message.
   */
  private long newCredits = 0;

  /**
   * The operation contained in the message.
   */
  private String operationName;

  /**
   * The operation parameters.
   */
  private ValueMap messageParameters;

  public Calendar getReceivedTime()
  {
    return this.receivedTime;
  }

  public void setReceivedTime(Calendar receivedTime)
  {
    this.receivedTime = receivedTime;
  }

  public long geNewCredits()
  {
    return this.newCredits;
  }

  public void setNewCredits(long newCredits)
  {
    this.newCredits = newCredits;
  }

  public short getType()
  {
    return this.type;
  }

  public void setType(short type)
  {
    this.type = type;
  }

  public ValueMap getMessageParameters()
  {
    return messageParameters;
  }

  public void setMessageParameters(ValueMap messageParameters)
  {
    this.messageParameters = messageParameters;
  }

  public String getOperationName()
  {
    return operationName;
  }

  public void setOperationName(String operationName)
  {
    this.operationName = operationName;
  }

  /**
   * Map the values of this object into the given object type and return that.
   *
   * @param bindingClass the class to bind the values to
   * @return the object containing the values in this data object
   */
  public <T> T getAs(Class<T> bindingClass)
  {
    return messageParameters.as(bindingClass);
  }

  ////////////////////////////////////
  //
  // Parcel Version
  //
  ////////////////////////////////////

  public PushMessage(Parcel parcel) {
    readVersioned(parcel); // after the field initializers, which would reset what is read
  }

  public PushMessage()
  {
  }

  /**
   * Static field used to regenerate object, individually or as arrays
   */
  public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>()
  {
    public PushMessage createFromParcel(Parcel source)
    {
      return new PushMessage(source);
    }

    public PushMessage[] newArray(int size)
    {
      return new PushMessage[size];
    }
  };

  @Override
  protected void readFromParcel(Parcel parcel, int parcelVersion)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(parcel.readLong());
    this.receivedTime = calendar;
    this.type = (short) parcel.readInt();
    this.newCredits = parcel.readLong();
    this.operationName = parcel.readString();
    this.messageParameters = (ValueMap) parcel.readSerializable();
  }

  @Override
  protected void writeToParcel(Parcel parcel, int flags, int parcelVersion)
  {
    parcel.writeLong((receivedTime != null) ? receivedTime.getTimeInMillis() : 0);
    parcel.writeInt(type);
    parcel.writeLong(newCredits);
    parcel.writeString(operationName);
    parcel.writeSerializable(messageParameters);
  }
}
