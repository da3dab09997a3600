package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.VersionnableParcelable;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParameterList;

/**
 * Handles all information about an operation: its name, id and the
 * parameters of its request and response.
 */
public class Operation extends VersionnableParcelable<Operation>
{

  /**
   * A String that identifies the operation.
   */
  private String name;

  /**
   * The operation id.
   */
  private int id;

  /**
   * Whether the operation requires a response.
   */
  private boolean isResponseRequired = true;

  /**
   * List that contains all the request parameters.
   */
  private ArrayList<Parameter> requestParameters = new ArrayList<Parameter>();

  /**
   * List that contains all the response parameters.
   */
  private ArrayList<Parameter> responseParameters = new ArrayList<Parameter>();

  public Operation()
  {
  }

  /**
   * Do not use, use for VersionnableParcelable
   */
  private Operation(Parcel parcel)
  {
    readVersioned(parcel); // after the field initializers, which would reset what is read
  }

  public int getOperationId()
  {
    return id;
  }

  public Operation setOperationId(int id)
  {
    this.id = id;
    return Operation.this;
  }

  public String getName()
  {
    return name;
  }

  public Operation setName(String name)
  {
    this.name = name;
    return Operation.this;
  }

  public boolean isResponseRequired()
  {
    return isResponseRequired;
  }

  public Operation setResponseRequired(boolean isResponseRequired)
  {
    this.isResponseRequired = isResponseRequired;
    return Operation.this;
  }

  /**
   * Get the request parameters.
   *
   * @return the request parameters
   */
  public ArrayList<Parameter> getRequestParameters()
  {
    return requestParameters;
  }

  /**
   * Return true if this operation have a file parameter with a value in its request parameters
   */
  public boolean containFileParameterInRequest()
  {
    return containFileParameter(requestParameters);
  }

  private boolean containFileParameter(List<Parameter> requestParameters)
  {
    for (Parameter parameter : requestParameters)
    {
      if (parameter instanceof FileParameter)
      {
        if (((FileParameter) parameter).getValue() != null)
        {
          return true;
        }
      }
      else if (parameter instanceof ArrayParameter)
      {
        ArrayParameter list = ((ArrayParameter) parameter);
        if (list.getValue() == null)
        {
          continue;
        }
        for (ParameterList dictionary : list.getValue())
        {
          if (containFileParameter(dictionary))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  public Parameter getRequestParameterByIndex(int paramIndex)
  {
    return requestParameters.get(paramIndex);
  }

  public Operation addRequestParameter(Parameter param)
  {
    requestParameters.add(param);
    return Operation.this;
  }

  public Operation addAllRequestParameters(ArrayList<Parameter> parameters)
  {
    requestParameters.addAll(parameters);
    return Operation.this;
  }

  /**
   * Get the response parameters.
   *
   * @return the parameters, modifying the returned list will directly modify the operations's.
   */
  public ArrayList<Parameter> getResponseParameters()
  {
    return responseParameters;
  }

  public Parameter getResponseParameterByIndex(int paramIndex)
  {
    return responseParameters.get(paramIndex);
  }

  public Operation addResponseParameter(Parameter param)
  {
    responseParameters.add(param);
    return Operation.this;
  }

  public Operation addAllResponseParameters(ArrayList<Parameter> parameters)
  {
    responseParameters.addAll(parameters);
    return Operation.this;
  }

  public boolean haveResponse()
  {
    return (responseParameters.size() > 0);
  }

  public int getMandatoryParamterCount()
  {
    int acc = 0;
    for (Parameter x : responseParameters)
    {
      acc += (x.isOptional() ? 0 : 1);
    }
    return acc;
  }

  public static final Parcelable.Creator<Operation> CREATOR = new Parcelable.Creator<Operation>()
  {
    @Override
    public Operation createFromParcel(Parcel source)
    {
      return new Operation(source);
    }

    @Override
    public Operation[] newArray(int size)
    {
      return new Operation[size];
    }
  };

  @Override
  protected void readFromParcel(Parcel parcel, int parcelVersion)
  {
    id = parcel.readInt();
    requestParameters = new ArrayList<Parameter>();
    for (Object x : parcel.readArray(Parameter.class.getClassLoader()))
    {
      requestParameters.add((Parameter) x);
    }
    name = parcel.readString();

    Object[] temp = parcel.readArray(Parameter.class.getClassLoader());
    for (Object x : temp)
    {
      responseParameters.add((Parameter) x);
    }
    isResponseRequired = parcel.readInt() == 1;
  }

  @Override
  protected void writeToParcel(Parcel parcel, int flags, int parcelVersion)
  {
    parcel.writeInt(id);
    parcel.writeArray(requestParameters.toArray());
    parcel.writeString(name);
    parcel.writeArray(responseParameters.toArray());
    parcel.writeInt(isResponseRequired ? 1 : 0);
  }
}
