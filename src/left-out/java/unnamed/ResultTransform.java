/*
 * Produces a result value in one of two modes, chosen by which constructor ran. Mode 0 returns a
 * fixed, null-checked result unchanged. Mode 1 asks another result transform for its value. When
 * that value has a channel handler, mode 1 rebuilds it with its stream factory wrapped by the
 * stream tracker stored in the handler's attributes.
 */
package unnamed;

public final class ResultTransform extends BaseResult {
    public final int mode;

    public final Object source;

    /**
     * A null result is rejected here, before it is stored.
     */
    public ResultTransform(ResultValue resultvalue) {
        super();
        this.mode = 0;
        BadgeHost.checkNotNull("result", resultvalue);
        this.source = resultvalue;
    }

    @Override
    public final ResultValue transform(ResultContext resultcontext) {
        int i = mode;
        Object obj = source;
        switch (i) {
            case 0:
                return (ResultValue) obj;
            default:
                ResultValue resultvalue = ((BaseResult) obj).transform(resultcontext);
                ChannelHandler channelhandler = resultvalue.handler;
                if (channelhandler != null) {
                    AttributeMap attributes = channelhandler.getAttributes();
                    AttributeKey key = StreamTracking.KEY;
                    StreamTracker cookie = (StreamTracker) attributes.values.get(key);
                    StreamFactory bodyframe = resultvalue.factory;
                    return ResultValue.create(channelhandler,
                            new TrackingStreamFactory(cookie, bodyframe));
                }

                return resultvalue;
        }
    }

    @Override
    public String toString() {
        // Only mode 0 names its result in the string. Mode 1 falls back to the inherited form.
        switch (mode) {
            case 0:
                ToStringBuilder helper = new ToStringBuilder(ResultTransform.class.getSimpleName());
                helper.add("result", (ResultValue) source);
                return helper.toString();
            default:
                return super.toString();
        }
    }

    /**
     * This constructor does no null check, so a null base shows up only when transform calls it.
     */
    public ResultTransform(BaseResult baseResult) {
        super();
        int i = 1;

        source = baseResult;
        mode = i;
    }
}
