package errors;

/** Turns an exception met while reading a response into the KurogoError that is reported. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static KurogoError fromException(Exception exception) {
        KurogoError base = KurogoErrors.forCode(KurogoErrors.CODE_BAD_RESPONSE);
        String detail = exception.getMessage();
        return new KurogoErrorImpl(base.code, base.title, detail == null ? base.message : base.message + " " + detail);
    }
}
