package app.api;

/**
 * Status of a hello request, as sent down the hello-status flow: Loading while the request runs,
 * LoadedJson with the raw response, then DoneResult with the parsed response, or Failure when there is
 * no response or it cannot be parsed.
 */
public abstract class Result<T> {
}
