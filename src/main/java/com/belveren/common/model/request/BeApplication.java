/*
 * Holds an application's description: its name and version, its server-side and device-side
 * operations, enumerations keyed by name, status messages keyed by numeric code, and whether
 * authentication is required. The chainable setters and adders fill it in, and the lookups search
 * or index that content. It travels between processes as a Parcelable through
 * VersionnableParcelable, which calls writeToParcel and readFromParcel. Those two methods must
 * handle the fields in exactly the same order.
 */
package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.Enumeration;
import com.belveren.common.model.VersionnableParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Used to store the be application model.
 */
public class BeApplication extends VersionnableParcelable<BeApplication>
{
  private long appVersion;
  private String appName;

  /**
   * Operations are kept in insertion order, so the id-based lookups below address them by their
   * position in this list.
   */
  private List<Operation> serverOperationList = new ArrayList<Operation>();
  private List<Operation> deviceOperationList = new ArrayList<Operation>();

  /**
   * Keyed by each enumeration's own name, so that name is the lookup key for
   * getEnumerationWithName.
   */
  private HashMap<String, Enumeration> enumerationMap = new HashMap<String, Enumeration>();
  private HashMap<Integer, String> responseStatusMap = new HashMap<Integer, String>();

  /**
   * Defaults to true, and travels through the parcel as the int 1 or 0.
   */
  private boolean isAuthenticationRequired = true;

  public BeApplication()
  {
  }

  public String getAppName()
  {
    return appName;
  }

  public BeApplication setAppName(String appName)
  {
    this.appName = appName;
    return BeApplication.this;
  }

  public long getVersion()
  {
    return appVersion;
  }

  public BeApplication setVersion(long appVersion)
  {
    this.appVersion = appVersion;
    return BeApplication.this;
  }

  public boolean isAuthenticationRequired()
  {
    return isAuthenticationRequired;
  }

  public void setAuthenticationRequired(boolean isAuthenticationRequired)
  {
    this.isAuthenticationRequired = isAuthenticationRequired;
  }

  public HashMap<String, Enumeration> getEnumerations()
  {
    return enumerationMap;
  }

  /**
   * Builds a new list each call, so changing it leaves the map untouched; its order follows
   * HashMap iteration, not the order of insertion.
   */
  public List<Enumeration> getEnumerationList()
  {
    List<Enumeration> list = new ArrayList<Enumeration>();
    for (Enumeration x : enumerationMap.values())
    {
      list.add(x);
    }
    return list;
  }

  public BeApplication addEnumeration(Enumeration newEnumeration)
  {
    // A second enumeration with the same name replaces the first, so the map never holds two
    // entries for one name.
    enumerationMap.put(newEnumeration.getName(), newEnumeration);
    return this;
  }

  public BeApplication addAllEnumerations(ArrayList<Enumeration> enumeration)
  {
    for (Enumeration anEnumeration : enumeration)
    {
      addEnumeration(anEnumeration);
    }
    return BeApplication.this;
  }

  public BeApplication addResponseStatus(int statusCode, String statusMessage)
  {
    responseStatusMap.put(statusCode, statusMessage);
    return this;
  }

  public BeApplication putAllResponseStatus(HashMap<Integer, String> responseStatuses)
  {
    // Codes already present are overwritten by the incoming messages.
    responseStatusMap.putAll(responseStatuses);
    return this;
  }

  /**
   * Returns null for a code that was never registered.
   */
  public String getStatusCodeWithId(int id)
  {
    return responseStatusMap.get(id);
  }

  /**
   * Returns the live map, so any change to it changes this application.
   */
  public HashMap<Integer, String> getResponseStatusCodeList()
  {
    return responseStatusMap;
  }

  public Enumeration getEnumerationWithName(String name)
  {
    return enumerationMap.get(name);
  }

  /**
   * @return the List of all server operations
   */
  public List<Operation> getServerOperations()
  {
    return serverOperationList;
  }

  public BeApplication addServerOperation(Operation operation) {
    serverOperationList.add(operation);
    return this;
  }

  /**
   * Linear scan that returns the first operation whose name matches, or null if none does; every
   * stored operation needs a non-null name because equals is called on it.
   */
  public Operation getServerOperationWithName(String name)
  {
    for(Operation operation : serverOperationList)
    {
      if(operation.getName().equals(name))
      {
        return operation;
      }
    }
    return null;
  }

  /**
   * @return the List of all device operations
   */
  public List<Operation> getDeviceOperations()
  {
    return deviceOperationList;
  }

  public BeApplication addDeviceOperation(Operation operation) {
    deviceOperationList.add(operation);
    return this;
  }

  public Operation getDeviceOperationWithName(String name)
  {
    for(Operation operation : deviceOperationList)
    {
      if(operation.getName().equals(name))
      {
        return operation;
      }
    }
    return null;
  }

  /**
   * The id is a position in the list, not the operation's getOperationId value; a position outside
   * the list throws IndexOutOfBoundsException.
   */
  public Operation getServerOperationWithId(int id)
  {
    return serverOperationList.get(id);
  }

  public Operation getDeviceOperationWithId(int id)
  {
    return deviceOperationList.get(id);
  }


  /**
   * Do not use, used for VersionnableParcelable
   */
  private BeApplication(Parcel parcel)
  {
    readVersioned(parcel); // after the field initializers, which would reset what is read
  }

  /**
   * Do not use, used for VersionnableParcelable
   */
  public static final Parcelable.Creator<BeApplication> CREATOR = new Parcelable.Creator<BeApplication>()
  {
    @Override
    public BeApplication createFromParcel(Parcel source)
    {
      return new BeApplication(source);
    }

    @Override
    public BeApplication[] newArray(int size)
    {
      return new BeApplication[size];
    }
  };

  @SuppressWarnings("unchecked") //for all of these, there is nothing that can be done, since the sources are unknown types at compile times
  @Override
  protected void readFromParcel(Parcel parcel, int parcelVersion)
  {
    // readList appends to the lists, which are still empty from the field initializers at this
    // point; every read mirrors the order used in writeToParcel.
    parcel.readList(serverOperationList, Operation.class.getClassLoader());
    parcel.readList(deviceOperationList, Operation.class.getClassLoader());

    // Both maps are replaced outright by the deserialized copies rather than merged.
    enumerationMap = (HashMap<String, Enumeration>) parcel.readSerializable();
    responseStatusMap = (HashMap<Integer, String>) parcel.readSerializable();

    appName = parcel.readString();
    appVersion = parcel.readLong();
    // Any stored value other than 1 reads back as false.
    isAuthenticationRequired = parcel.readInt() == 1;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags, int parcelVersion)
  {
    // This write order defines the parcel layout, so a field added here needs a matching read at
    // the same point in readFromParcel.
    parcel.writeList(serverOperationList);
    parcel.writeList(deviceOperationList);

    parcel.writeSerializable(enumerationMap);
    parcel.writeSerializable(responseStatusMap);

    parcel.writeString(appName);
    parcel.writeLong(appVersion);

    parcel.writeInt(isAuthenticationRequired ? 1 : 0);
  }
}
