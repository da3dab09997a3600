package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Response;
import com.belveren.core.engine.database.dao.SmsSentDao;

import java.util.Calendar;

public abstract class InboundMessageHandler<T> {

    Context context;

    protected T data;
    protected int partCount;
    protected long timestamp;
    /**
     * Set by the subclass per message; it selects the decoder and is passed on to both the
     * response and the dispatch path.
     */
    boolean encrypted = false;

    public InboundMessageHandler(Context context) {
        this.context = context;
    }


    protected abstract SimpleDecompiler createDecompiler(T data);


    /**
     * The task reads the fields when it runs rather than capturing them at submission, so they
     * must hold this message's values until then. Any exception from decoding or routing is
     * discarded. Ids up to 127 go to dispatchToReceiver, larger ones to saveForLater.
     */
    public final void decompileAndDispatch() {
        new BaseTask() {
            @Override
            public final void doWork() {

                SimpleDecompiler decompiler = createDecompiler(data);

                try {
                    decompiler.run();
                    if (decompiler.getMsgIdValue() <= 127) {
                        dispatchToReceiver();
                    } else {
                        saveForLater();
                    }
                } catch (Exception ignore) {
                    // ignore
                }
            }

            @Override
            public final TaskExecutors.TaskType taskType() {
                return TaskExecutors.TaskType.PUSH;
            }
        }.submit();
    }


    protected abstract DatedMessagePart buildRecord(T data);

    /**
     * Rewraps the payload as a one-part MessageParts. A fresh SmsRequestHandler, carrying this
     * message's encrypted flag and part count, picks the list decoder and delivers the response to
     * the owning module's package.
     */
    protected final void dispatchToReceiver() {
        DatedMessagePart part = buildRecord(this.data);
        part.date = Calendar.getInstance();
        MessageParts parts = new MessageParts();
        parts.add(part);

        SmsRequestHandler requestWorker = new SmsRequestHandler(context, encrypted);
        requestWorker.partCount = this.partCount;
        long receivedTime = this.timestamp;
        ListResponseDecompiler responseDecompiler = requestWorker.createDecompiler(parts);

        try {
            Response response = responseDecompiler.buildResponse();
            response.setTimestamp("com.belveren.timestamp.becore.receivedtime", receivedTime);
            response.setTimestamp("com.belveren.timestamp.becore.decompiledtime", Calendar.getInstance().getTimeInMillis());
            RequestRecord request = responseDecompiler.getServerOperation();
            requestWorker.deliverResponse(
                    request,
                    response,
                    responseDecompiler.getModule().packageName);

            // Runs only after delivery returned, so if building or delivering throws, the
            // request's sent-SMS rows are kept.
            SessionAware store = DatabaseManager.getSmsSentStore(requestWorker.context);
            long requestId = request.id;
            // Removes the sent-SMS records of the answered request
            store.session.smsSentDao.queryBuilder()
                    .where(SmsSentDao.Properties.RequestId.eq(Long.valueOf(requestId)))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            // Failures here use code -11, which failRequest maps to a response-parsing error.
            e.printStackTrace();

            requestWorker.failRequest(
                    responseDecompiler.getServerOperation(),
                    (short) -11,
                    e.getMessage(),
                    responseDecompiler.getModule().packageName);
        }
    }

    /**
     * Same one-part wrapping as dispatchToReceiver, but the record goes to SmsDispatcher with the
     * encrypted flag instead of being matched to a request.
     */
    protected final void saveForLater() {
        DatedMessagePart parts = buildRecord(this.data);
        parts.date = Calendar.getInstance();
        MessageParts container = new MessageParts();
        container.add(parts);
        new SmsDispatcher(context).dispatch(container, encrypted);
    }
}
