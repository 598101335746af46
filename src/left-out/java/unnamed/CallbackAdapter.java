/*
 * Bridges a callback-style API call to a suspended coroutine: the constructor captures a
 * CancellableContinuationImpl, and whichever of onFailure or onResponse runs resumes it. Variant 0
 * unwraps the response body and turns null bodies and unsuccessful responses into failures. Any
 * other variant hands back the whole Response unchanged. Failures reach the coroutine as
 * FailureResult values passed to resumeWith, except when the request carries no InvocationTag,
 * which throws instead.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Map;

import kotlinx.coroutines.CancellableContinuationImpl;

import retrofit2.Response;

public final class CallbackAdapter implements ResponseCallback {
   public final int variant;
   public final CancellableContinuationImpl continuation;

   public CallbackAdapter(CancellableContinuationImpl continuation, int variant) {
      this.variant = variant;
      this.continuation = continuation;
   }

   @Override
   public void onFailure(ApiCall call, Throwable error) {
      // Both variants resume with the error wrapped in FailureResult, so a transport failure
      // reaches the coroutine the same way in either mode.
      int variant = this.variant;
      CancellableContinuationImpl continuation = this.continuation;
      FailureResult failure;
      if (variant != 0) {
         failure = new FailureResult(error);
         continuation.resumeWith(failure);
      } else {
         failure = new FailureResult(error);
         continuation.resumeWith(failure);
      }

   }

   @Override
   public void onResponse(ApiCall call, Response response) {
      int variant = this.variant;
      CancellableContinuationImpl continuation = this.continuation;
      if (variant != 0) {
         continuation.resumeWith(response);
      } else if (response.a.d()) {
         Object body = response.b;
         if (body != null) {
            continuation.resumeWith(body);
         } else {
            // A null body on a successful response is reported with the interface method that made
            // the call, read from the InvocationTag stored in the request's tags map under its
            // class key.
            HttpRequest request = call.request();
            Object tag = InvocationTag.class.cast(((Map)request.tags).get(InvocationTag.class));
            if (tag == null) {
               // Without a tag there is no method to name, so the exception is thrown from this
               // callback rather than resuming the continuation.
               MissingValueException missing = new MissingValueException();
               Comparisons.trimStackTrace(missing, Comparisons.class.getName());
               throw missing;
            } else {
               Method method = ((InvocationTag)tag).method;
               Class declaringClass = method.getDeclaringClass();
               String className = declaringClass.getName();
               StringBuilder message = new StringBuilder("Response from ");
               message.append(className);
               message.append('.');
               message.append(method.getName());
               message.append(" was null but response body type was declared as non-null");
               MissingValueException missing = new MissingValueException(message.toString());
               FailureResult failure = new FailureResult(missing);
               continuation.resumeWith(failure);
            }
         }
      } else {
         ErrorResponseException httpError = new ErrorResponseException(response);
         FailureResult failure = new FailureResult(httpError);
         continuation.resumeWith(failure);
      }

   }
}
