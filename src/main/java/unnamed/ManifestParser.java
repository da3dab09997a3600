/*
 * Builds a BeApplication from an XML manifest resource of an installed package, reading
 * pull-parser events once in document order. Boolean flags track which enclosing elements are
 * open. Start tags check their nesting against those flags and create operations, enumerations,
 * parameters and custom error names. End tags commit the pending operation or enumeration and
 * clear the flags. Nested array parameters are assembled through per-depth maps of pending lists,
 * arrays and sibling counters. After the stream ends, enum parameters are linked to enumerations
 * by name, and the error names are merged into the response statuses. Counters such as operationId
 * and errorCode live on the instance and are not reset, so a second parse continues numbering from
 * the first.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Pair;
import android.util.SparseArray;

import com.belveren.common.model.Enumeration;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.EnumParameter;
import com.belveren.common.model.request.parameter.Parameter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ManifestParser {

    private static final String TAG = ManifestParser.class.getSimpleName();

    /**
     * Open-element flags: set at a start tag and cleared at the matching end tag, they take the
     * place of an element stack when checking where a tag may appear.
     */
    private boolean inBeApp, inEnumerations, inEnumeration, inEnumerationValue, inServerOperations, inDeviceOperations,
            inOperation, inRequest, inResponse, inLegacyBlock, inErrors;

    private XmlPullParser parser;
    /**
     * previousDepth is the parser depth recorded after the last event, used at a closing param to
     * tell whether nested params just closed. operationId numbers operations from 0 in document
     * order.
     */
    private int previousDepth, operationId;
    /**
     * Reset to true at each operation start, overridden by a response's required attribute, and
     * copied onto the operation at its end tag.
     */
    private boolean responseRequired;
    private BeApplication appConfig;
    private Operation currentOperation;
    private Enumeration currentEnumeration;

    /**
     * Keyed by parser depth. It holds the list that collects the children of an array param opened
     * at that depth; a param at depth d looks for its parent list at d - 1.
     */
    private SparseArray<ParameterList> parameterListsByDepth = new SparseArray<>();
    /**
     * Array parameters still waiting for their prototype, keyed by the depth of their param tag.
     */
    private SparseArray<ArrayParameter> arrayParametersByDepth = new SparseArray<>();
    /**
     * Number of params seen so far at each depth, giving each parameter its 0-based position among
     * its siblings. Entries are removed when the enclosing request, response or array param
     * closes, so the next group restarts at 0.
     */
    private SparseArray<Integer> orderByDepth = new SparseArray<>();

    private HashMap<Integer, String> errorMessages = new HashMap<>();
    /**
     * Incremented before each error is stored, so the first error gets code 64, the second 65, and
     * so on.
     */
    private int errorCode = 63;

    public ManifestParser() {
        this.inBeApp = false;
        this.inEnumerations = false;
        this.inEnumeration = false;
        this.inEnumerationValue = false;
        this.inServerOperations = false;
        this.inDeviceOperations = false;
        this.inOperation = false;
        this.inRequest = false;
        this.inResponse = false;
        this.inLegacyBlock = false;
        this.inErrors = false;
    }

    /**
     * Loads the XML resource resourceId from the resources of packageName, not from this app, and
     * parses it. A missing package surfaces as NameNotFoundException and a missing resource as
     * ManifestException.
     */
    public final BeApplication parseManifest(int resourceId, Context context, String packageName)
            throws PackageManager.NameNotFoundException, ManifestException
    {
        try {
            parser = context.getPackageManager().getResourcesForApplication(packageName).getXml(resourceId);
            return parseDocument();
        } catch (Resources.NotFoundException e) {
            throw new ManifestException("Manifest not found - " + packageName + " @"+resourceId);
        } finally {
            // The parser is closed in finally, also when parsing throws. The instanceof test also
            // passes over a null parser, left when the lookup throws before assignment on a fresh
            // instance.
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
        }
    }

    /**
     * Runs the pull parser until END_DOCUMENT and returns the populated appConfig. The default
     * status codes are added before any parsing, and the custom error names are merged in only
     * after the whole document is read.
     */
    private BeApplication parseDocument() throws ManifestException {
        appConfig = new BeApplication();

        //Add default status codes.
        for (Pair<Integer, String> item : ResponseStatus.StatusCodes.ALL) {
            appConfig.addResponseStatus(item.first, item.second);
        }

        try {

            while (true) {

                // next() also returns text and other events. Only start and end tags are acted on,
                // but every event updates previousDepth at the bottom of the loop.
                int eventType = parser.next();

                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                if (eventType == XmlPullParser.START_TAG) {

                    // Tags not listed here are passed over, and their children are still visited.
                    switch (parser.getName()) {

                        case "error":
                            if (!inErrors) {
                                throw new ManifestException("Cannot parse error outside the <errors> tag.");
                            }
                            // The counter advances before the name check, so an error that fails
                            // the check has still used up a code.
                            errorCode++;
                            HashMap<String, String> errorAttribs = AttributeReader.readAttributes(parser);
                            if (!errorAttribs.containsKey("name")) {
                                throw new ManifestException("Error missing name attribute.");
                            }
                            errorMessages.put(errorCode, errorAttribs.get("name"));
                            break;

                        case "errors":
                            inErrors = true;
                            break;

                        case "operation":
                            // Reset before the nesting checks, so each operation requires a
                            // response unless its response tag says otherwise.
                            responseRequired = true;

                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse operation outside the <be-app> tag.");
                            }

                            if (!inServerOperations && !inDeviceOperations) {
                                throw new ManifestException("Cannot parse operation outside the <server_operations> tag or <device_operations> tag.");
                            }

                            inOperation = true;

                            HashMap<String, String> operationAttributes = AttributeReader.readAttributes(parser);

                            if (!operationAttributes.containsKey("name")) {
                                throw new ManifestException("Operation name missing in the manifest.");
                            }

                            // The id equals the number of operations already committed, because
                            // operationId advances only at the operation's end tag.
                            currentOperation = new Operation()
                                    .setOperationId(operationId)
                                    .setName(operationAttributes.get("name"));

                            break;

                        case "request":

                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse request outside the <be-app> tag.");
                            }

                            // Inside an operations block a request must sit in an operation.
                            // Outside both blocks the tag is passed over with inRequest left
                            // false, unless inLegacyBlock is set.
                            if (inServerOperations || inDeviceOperations) {

                                if (!inOperation) {
                                    throw new ManifestException("Cannot parse request outside the <operation> tag.");
                                }

                                inRequest = true;

                            } else if (inDeviceOperations || inLegacyBlock) {
                                throw new ManifestException("Cannot parse request outside the <server_operations> or <device_operations> tag.");
                            }


                            break;

                        case "response":

                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse response outside the <be-app> tag.");
                            }

                            if (inServerOperations || inDeviceOperations) {

                                if (!inOperation) {
                                    throw new ManifestException("Cannot parse response outside the <operation> tag.");
                                }

                                inResponse = true;

                                HashMap<String, String> responseAttributes = AttributeReader.readAttributes(parser);

                                if (responseAttributes.containsKey("required")) {
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case; any other value turns the response into not
                                    // required.
                                    responseRequired = Boolean.parseBoolean(responseAttributes.get("required"));
                                }

                            } else if (inDeviceOperations || inLegacyBlock) {
                                throw new ManifestException("Cannot parse response outside the <server_operations> or <device_operations> tag.");
                            }

                            break;

                        case "param":
                            // Every enclosing level is checked before anything is built, so a
                            // misplaced param fails with a message naming the missing parent.
                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse parameter outside the <be-app> tag.");
                            }

                            if (!inServerOperations && !inDeviceOperations) {
                                throw new ManifestException("Cannot parse parameter outside the <server_operations> or <device_operations> tag.");
                            }

                            if (!inOperation) {
                                throw new ManifestException("Cannot parse parameter outside the <operation> tag.");
                            }

                            if (!(inRequest || inResponse)) {
                                throw new ManifestException("Cannot parse parameter outside the <request> or <response> tag.");
                            }

                            HashMap<String, String> attributes = AttributeReader.readAttributes(parser);

                            if (!attributes.containsKey("name")) {
                                throw new ManifestException("Parameter name missing in the manifest.");
                            }
                            if (!attributes.containsKey("type")) {
                                throw new ManifestException("Parameter type missing in the manifest.");
                            }

                            // The concrete parameter subtype, such as an array or enum parameter,
                            // comes from Parameter.newInstance, which receives the full attribute
                            // map.
                            Parameter parameter = Parameter.newInstance(attributes).parseAttributes();

                            // The first param at a depth finds no entry: null becomes -1, then 0.
                            // The next sibling at that depth gets 1, and so on.
                            Integer order = orderByDepth.get(parser.getDepth());

                            if (order == null) {
                                order = -1;
                            }
                            order++;
                            orderByDepth.put(parser.getDepth(), order);

                            parameter.setOrder(order);

                            if (attributes.containsKey("name")) {
                                parameter.setName(attributes.get("name"));
                            }
                            if (attributes.containsKey("optional")) {
                                parameter.setOptional(Boolean.parseBoolean(attributes.get("optional")));
                            }

                            // A list exists one level up only when the enclosing param is an
                            // array. Params placed directly in a request or response find none and
                            // go to the operation.
                            ParameterList parentList = parameterListsByDepth.get(parser.getDepth() - 1);

                            // An array param opens a new list at its own depth for its children
                            // and is remembered until its end tag sets that list as its prototype.
                            // The array itself is still added to its own parent below.
                            if (parameter instanceof ArrayParameter) {
                                arrayParametersByDepth.put(parser.getDepth(), (ArrayParameter) parameter);
                                parameterListsByDepth.put(parser.getDepth(), new ParameterList());
                            }

                            if (parentList != null) {
                                parentList.add(parameter);
                            } else {

                                // A top-level param goes to the request or the response list,
                                // whichever is open.
                                if (inRequest) {
                                    currentOperation.addRequestParameter(parameter);

                                } else if (inResponse) {
                                    currentOperation.addResponseParameter(parameter);
                                }
                            }

                            break;

                        case "server_operations":
                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse server operations outside the <be-app> tag.");
                            }
                            inServerOperations = true;
                            break;

                        case "device_operations":
                            inDeviceOperations = true;
                            break;

                        case "enumerations":
                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse enumerations outside the <be-app> tag.");
                            }
                            inEnumerations = true;
                            // The application's enumeration list is emptied each time an
                            // enumerations block opens.
                            appConfig.getEnumerationList().clear();
                            break;

                        case "enumeration":

                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse enumeration outside the <be-app> tag.");
                            }

                            if (!inEnumerations) {
                                throw new ManifestException("Cannot parse enumeration outside the <enumerations> tag.");
                            }

                            inEnumeration = true;

                            HashMap<String, String> enumAttributes = AttributeReader.readAttributes(parser);

                            if (!enumAttributes.containsKey("name")) {
                                throw new ManifestException("Enumeration name missing in the manifest.");
                            }

                            // Held in currentEnumeration, collecting its values, until its end tag
                            // adds it to appConfig.
                            currentEnumeration = new Enumeration(enumAttributes.get("name"));

                            break;

                        case "value":

                            if (!inBeApp) {
                                throw new ManifestException("Cannot parse enumeration value outside the <be-app> tag.");
                            }

                            if (!inEnumeration) {
                                throw new ManifestException("Cannot parse enumeration value outside the <enumeration> tag.");
                            }

                            if (currentEnumeration != null) {
                                inEnumerationValue = true;
                                HashMap<String, String> enumValueAttributes = AttributeReader.readAttributes(parser);

                                if (!enumValueAttributes.containsKey("name")) {
                                    throw new ManifestException("Enumeration value name missing in the manifest.");
                                }
                                currentEnumeration.add(enumValueAttributes.get("name"));
                            } else {
                                throw new ManifestException("Error while injecting enumeration value to the enumeration.");
                            }

                            break;


                        // The name and version attributes are required. Version must parse as a
                        // long, or Long.parseLong throws NumberFormatException, which this method
                        // does not catch. usrAuth is optional.
                        case "be-app":
                            inBeApp = true;
                            HashMap<String, String> beAppAttributes = AttributeReader.readAttributes(parser);

                            if (!beAppAttributes.containsKey("name")) {
                                throw new ManifestException("Be-App name missing in the manifest.");
                            }

                            appConfig.setAppName(beAppAttributes.get("name"));

                            if (!beAppAttributes.containsKey("version")) {
                                throw new ManifestException("Be-App version missing in the manifest.");
                            }
                            appConfig.setVersion(Long.parseLong(beAppAttributes.get("version")));


                            if (beAppAttributes.containsKey("usrAuth")) {
                                appConfig.setAuthenticationRequired(Boolean.parseBoolean(beAppAttributes.get("usrAuth")));
                            }

                            break;

                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                    // Closing tags clear the flags their start tags set and commit pending
                    // objects.
                    switch (parser.getName()) {

                        case "error":
                            break;

                        case "errors":
                            inErrors = false;
                            break;

                        case "operation":

                            if (currentOperation == null) {
                                throw new ManifestException("Error while injecting requests into the operation.");
                            }

                            currentOperation.setResponseRequired(responseRequired);

                            // The operation is filed under whichever operations block is still
                            // open. Server operations take precedence when both flags are set.
                            if (inServerOperations) {
                                appConfig.addServerOperation(currentOperation);
                            } else if (inDeviceOperations) {
                                appConfig.addDeviceOperation(currentOperation);
                            } else {
                                throw new ManifestException("Cannot parse operation outside the <server_operations> or <device_operations> tag.");
                            }

                            // One counter serves server and device operations together, so ids run
                            // 0, 1, 2 across both lists.
                            operationId++;
                            inOperation = false;
                            break;

                        case "request":
                            //Unmark the next parameter order.
                            orderByDepth.remove(parser.getDepth() + 1);
                            inRequest = false;
                            break;

                        case "response":
                            //Unmark the next parameter order.
                            orderByDepth.remove(parser.getDepth() + 1);
                            inResponse = false;
                            break;

                        case "param":
                            // Example: with the request at depth 4, an array param at 5 and two
                            // children at 6, the last child's end tag leaves previousDepth at 6.
                            // At the array's end tag 5 < 6, so the list at 5 becomes its
                            // prototype. A leaf param's end tag follows its own start tag at the
                            // same depth, so this block is skipped.
                            if (parser.getDepth() < previousDepth) {

                                ParameterList list = parameterListsByDepth.get(parser.getDepth());
                                parameterListsByDepth.remove(parser.getDepth());
                                arrayParametersByDepth.get(parser.getDepth()).setPrototype(list);
                                arrayParametersByDepth.remove(parser.getDepth());

                                //Unmark the next parameter order.
                                orderByDepth.remove(parser.getDepth() + 1);
                            }

                            break;

                        case "server_operations":
                            inServerOperations = false;
                            break;

                        case "device_operations":
                            inDeviceOperations = false;
                            break;

                        case "enumerations":

                            inEnumerations = false;
                            break;

                        case "enumeration":

                            // A null here means no enumeration start tag preceded this end tag.
                            if (currentEnumeration != null) {
                                appConfig.addEnumeration(currentEnumeration);
                                currentEnumeration = null;

                            } else {
                                throw new ManifestException("Error while injecting enumeration to the Be-App.");
                            }

                            inEnumeration = false;
                            break;

                        case "value":
                            inEnumerationValue = false;
                            break;

                        case "be-app":
                            inBeApp = false;
                            break;
                    }
                }

                // Recorded after every event, text included, so the closing-param check compares
                // against the event just before it.
                previousDepth = parser.getDepth();
            }

        } catch (XmlPullParserException | IOException e) {
            // An XML or I/O error ends the loop early. The error is only printed, and the objects
            // built so far still go through the steps below and are returned.
            e.printStackTrace();
        }

        // Enumerations are linked only after the whole document is read, so an enumeration may be
        // declared after the operations that use it.
        List[] lists = new List[] {appConfig.getServerOperations(), appConfig.getDeviceOperations()};

        for (int i = 0; i < lists.length; i++) {
            for (Operation operation : (List<Operation>) lists[i]) {
                resolveEnumerations(operation.getRequestParameters()
                        .toArray(new Parameter[operation.getRequestParameters().size()]));
                resolveEnumerations(operation.getResponseParameters()
                        .toArray(new Parameter[operation.getResponseParameters().size()]));
            }
        }

        appConfig.putAllResponseStatus(errorMessages);

        return appConfig;
    }

    /**
     * Recursive: an array parameter's prototype is walked the same way, so enum parameters at any
     * nesting depth are linked.
     */
    private void resolveEnumerations(Parameter... parameters) {

        for (Parameter parameter : parameters) {

            if (parameter instanceof EnumParameter) {

                ((EnumParameter) parameter).setEnumeration(
                        appConfig.getEnumerationWithName(((EnumParameter) parameter).getEnumerationName())
                );
            } else if (parameter instanceof ArrayParameter) {
                resolveEnumerations(((ArrayParameter) parameter).getPrototype());
            }
        }
    }

    /**
     * Does the same resolution as the array overload, but for a ParameterList such as an array's
     * prototype.
     */
    private void resolveEnumerations(ParameterList parameters) {

        for (Parameter parameter : parameters) {

            if (parameter instanceof EnumParameter) {

                ((EnumParameter) parameter).setEnumeration(
                        appConfig.getEnumerationWithName(((EnumParameter) parameter).getEnumerationName())
                );
            } else if (parameter instanceof ArrayParameter) {
                resolveEnumerations(((ArrayParameter) parameter).getPrototype());
            }
        }

    }
}
