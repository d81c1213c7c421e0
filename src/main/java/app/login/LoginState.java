/*
 * Started holds only the URL info, FetchedJson adds a response that may be null, and Finished adds
 * an AuthEvent that may be null. Idle and LoggedOut are single shared instances with no fields,
 * while the three others are built anew for each transition. Equal URLs and payloads therefore
 * make two separate state objects equal.
 */
package app.login;

import app.api.AuthEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Login flow states: Idle, LoggedOut, Started, FetchedJson and Finished, each compared by value over its
 * fields.
 */
public abstract class LoginState {
    /**
     * State after the JSON for loginUrl has been fetched; response may be null, which equals and
     * hashCode both allow.
     */
    public final static class FetchedJson extends LoginState {
        public final LoginUrlInfo loginUrl;
        public final LoginResponseWithJson response;

        public FetchedJson(LoginUrlInfo loginUrlInfo, LoginResponseWithJson loginResponseWithJson) {
            this.loginUrl = loginUrlInfo;
            this.response = loginResponseWithJson;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchedJson)) {
                return false;
            }
            FetchedJson fetchedJson = (FetchedJson) obj;
            if (!Intrinsics.areEqual(this.loginUrl, fetchedJson.loginUrl)) {
                return false;
            }
            LoginResponseWithJson loginResponseWithJson = this.response;
            LoginResponseWithJson loginResponseWithJson2 = fetchedJson.response;
            return Intrinsics.areEqual(loginResponseWithJson, loginResponseWithJson2);
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // 31 times the URL hash plus the response hash, with 0 for a null response; URL hash 3
            // and no response give 93.
            int iHashCode = this.loginUrl.hashCode() * 31;
            LoginResponseWithJson loginResponseWithJson = this.response;
            return iHashCode + (loginResponseWithJson == null ? 0 : loginResponseWithJson.hashCode());
        }

        @Override // java.lang.Object
        public final String toString() {
            return "FetchedJson(loginUrl=" + this.loginUrl + ", response=" + this.response + ")";
        }
    }

    /**
     * State holding the parsed login API answer for loginUrl; the answer may be null.
     */
    public final static class Finished extends LoginState {
        public final LoginUrlInfo loginUrl;
        public final AuthEvent loginApiResponse;

        public Finished(LoginUrlInfo loginUrlInfo, AuthEvent authEvent) {
            this.loginUrl = loginUrlInfo;
            this.loginApiResponse = authEvent;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Finished)) {
                return false;
            }
            Finished finished = (Finished) obj;
            if (!Intrinsics.areEqual(this.loginUrl, finished.loginUrl)) {
                return false;
            }
            AuthEvent authEvent = this.loginApiResponse;
            AuthEvent authEvent2 = finished.loginApiResponse;
            return Intrinsics.areEqual(authEvent, authEvent2);
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // The same 31-based combination as FetchedJson, with 0 for a null answer.
            int iHashCode = this.loginUrl.hashCode() * 31;
            AuthEvent authEvent = this.loginApiResponse;
            return iHashCode + (authEvent == null ? 0 : authEvent.hashCode());
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Finished(loginUrl=" + this.loginUrl + ", loginApiResponse=" + this.loginApiResponse + ")";
        }
    }

    /**
     * Resting state with no fields; it keeps Object's identity equality, so compare against
     * INSTANCE.
     */
    public static final class Idle extends LoginState {
        public static final Idle INSTANCE = new Idle();
    }

    /**
     * A login is required (the site asked for one) and none has started yet; compare it by
     * identity with INSTANCE.
     */
    public static final class LoggedOut extends LoginState {
        public static final LoggedOut INSTANCE = new LoggedOut();
    }

    /**
     * State once a login has begun for loginUrl, which the constructor rejects if it is null.
     */
    public final static class Started extends LoginState {
        public final LoginUrlInfo loginUrl;

        public Started(LoginUrlInfo loginUrlInfo) {
            Intrinsics.checkNotNullParameter(loginUrlInfo, "loginUrl");
            this.loginUrl = loginUrlInfo;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Started)) {
                return false;
            }
            Started started = (Started) obj;
            return Intrinsics.areEqual(this.loginUrl, started.loginUrl);
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // The URL info's own hash, matching equals, which compares only loginUrl.
            return this.loginUrl.hashCode();
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Started(loginUrl=" + this.loginUrl + ")";
        }
    }
}
