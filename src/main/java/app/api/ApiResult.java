/*
 * Models the outcome of reading a hash response as one of three nested ApiResult variants: Loading
 * before anything is known, Error wrapping a KurogoError, and SuccessResult holding five hash
 * strings. ResultParser turns a JsonNode into these variants. parseError looks for an "error"
 * object and returns null when none is present. parseHashes yields a non-null result, turning any
 * exception while reading into an Error. Both parsers pass exceptions to ErrorMapper.fromException
 * instead of letting them escape.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import errors.ErrorMapper;
import errors.KurogoError;
import errors.KurogoErrorImpl;
import app.json.JsonUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiResult {

    /**
     * No general response is known yet (nothing cached, nothing received).
     */
    public static final class Loading extends ApiResult {
        /**
         * Single shared instance; the private constructor keeps it the only Loading, so identity
         * comparison is enough to recognise it.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }

        @Override
        public final String toString() {
            return "Loading";
        }
    }

    public static final class ResultParser {

        /**
         * Returns null instead of an Error when the node has no "error" key, or its value is JSON
         * null or not an object. For example, {"error":{"code":5,"title":"T"}} gives a
         * KurogoErrorImpl with code 5, title "T" and message "".
         */
        public static Error parseError(JsonNode jsonObject) {
            Error noError = null;
            KurogoError kurogoError;
            try {
                JsonNode errorNode = jsonObject.get("error");
                if (errorNode != null) {
                    // A non-object error value such as a string or a number is treated like an
                    // absent one.
                    if (errorNode.isNull() || !errorNode.isObject()) {
                        errorNode = null;
                    }
                    if (errorNode != null) {
                        JsonNode codeNode = JsonUtils.getNode("code", errorNode);
                        // A missing code becomes 0; Jackson's asInt also yields 0 for text it
                        // cannot parse as a number, while "12" as text gives 12.
                        int code = codeNode != null ? codeNode.asInt() : 0;
                        String title = JsonUtils.getString("title", errorNode);
                        String message = JsonUtils.getString("message", errorNode);
                        // A missing title or message is stored as an empty string, so the error
                        // never holds null text.
                        kurogoError = new KurogoErrorImpl(code, title == null ? "" : title, message != null ? message : "");
                    } else {
                        kurogoError = null;
                    }
                } else {
                    kurogoError = null;
                }
            } catch (Exception exception) {
                // Any exception while reading the node becomes a mapped error, so this method does
                // not throw; if the mapper returns null, the whole result is null.
                kurogoError = ErrorMapper.fromException(exception);
            }
            return kurogoError != null ? new Error(kurogoError) : noError;
        }

        /**
         * Each of the five hash fields is read on its own, and SuccessResult accepts nulls for any
         * of them; only an exception switches the result to an Error.
         */
        public static ApiResult parseHashes(JsonNode jsonObject) {
            ApiResult result;
            try {
                result = new SuccessResult(JsonUtils.getString("deployHash", jsonObject),
                        JsonUtils.getString("navigationMenuAPIHash", jsonObject),
                        JsonUtils.getString("userMenuAPIHash", jsonObject),
                        JsonUtils.getString("siteConfigAPIHash", jsonObject),
                        JsonUtils.getString("loginHash", jsonObject));
            } catch (Exception exception) {
                result = new Error(ErrorMapper.fromException(exception));
            }
            return result;
        }
    }

    public static final class Error extends ApiResult {
        public final KurogoError kurogoError;

        public Error(KurogoError kurogoError) {
            this.kurogoError = kurogoError;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ApiResult.Error)) {
                return false;
            }
            ApiResult.Error error = (ApiResult.Error) other;
            if (!Intrinsics.areEqual(kurogoError, error.kurogoError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return kurogoError.hashCode();
        }

        @Override
        public final String toString() {
            return "Error(kurogoError=" + kurogoError + ")";
        }
    }

    /**
     * Holds the five hashes read by parseHashes; equals and hashCode treat every field as
     * nullable, so two results missing the same fields compare equal.
     */
    public static final class SuccessResult extends ApiResult {
        public final String deployHash;
        public final String navigationMenuApiHash;
        public final String userMenuApiHash;
        public final String siteConfigApiHash;
        public final String loginHash;

        public SuccessResult(String deployHash, String navigationMenuApiHash, String userMenuApiHash,
                String siteConfigApiHash, String loginHash) {
            this.deployHash = deployHash;
            this.navigationMenuApiHash = navigationMenuApiHash;
            this.userMenuApiHash = userMenuApiHash;
            this.siteConfigApiHash = siteConfigApiHash;
            this.loginHash = loginHash;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ApiResult.SuccessResult)) {
                return false;
            }
            ApiResult.SuccessResult success = (ApiResult.SuccessResult) other;
            if (!Intrinsics.areEqual(deployHash, success.deployHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(navigationMenuApiHash, success.navigationMenuApiHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(userMenuApiHash, success.userMenuApiHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(siteConfigApiHash, success.siteConfigApiHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(loginHash, success.loginHash)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            String hash = deployHash;
            // Folds the five fields in declaration order with a 31 multiplier, with null adding 0;
            // reordering the steps changes the hash value.
            int result = (hash == null ? 0 : hash.hashCode()) * 31;
            hash = navigationMenuApiHash;
            result = (result + (hash == null ? 0 : hash.hashCode())) * 31;
            hash = userMenuApiHash;
            result = (result + (hash == null ? 0 : hash.hashCode())) * 31;
            hash = siteConfigApiHash;
            result = (result + (hash == null ? 0 : hash.hashCode())) * 31;
            hash = loginHash;
            return result + (hash != null ? hash.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "Success(deployHash=" + deployHash + ", navigationMenuApiHash=" + navigationMenuApiHash
                    + ", userMenuApiHash=" + userMenuApiHash + ", siteConfigApiHash=" + siteConfigApiHash
                    + ", loginHash=" + loginHash + ")";
        }
    }
}
