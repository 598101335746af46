/*
 * Four log environments, each carrying a fixed int code from 0 to 3, which a() returns.
 */
package unnamed;

public enum LogEnvironment implements e14 {

  LOG_ENVIRONMENT_UNKNOWN(0),

  LOG_ENVIRONMENT_AUTOPUSH(1),

  LOG_ENVIRONMENT_STAGING(2),

  LOG_ENVIRONMENT_PROD(3);

  public final int value;

  private LogEnvironment(int value) {
    this.value = value;
  }

  @Override
  public final int a() {
    return value;
  }

}
