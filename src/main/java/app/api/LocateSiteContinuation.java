package app.api;

/* compiled from: ApiRequests.kt */
@p8.e_2(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {109}, m = "doLocateSiteRequest")
public final class LocateSiteContinuation extends p8.c_2 {
    public int label;
    public Object result;
    public final ApiHolder outer;

    public LocateSiteContinuation(ApiHolder apiHolder, n8.e_2<? super LocateSiteContinuation> continuation) {
        super((n8.e_2) continuation);
        this.outer = apiHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this call as a resumption, so doLocateSiteRequest
        // picks up its saved state instead of starting over with the null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.outer.doLocateSiteRequest(null, null, this);
    }
}
