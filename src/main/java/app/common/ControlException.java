package app.common;

/**
 * Unchecked exception that steers control out of a check.
 */
public class ControlException extends RuntimeException {
}
