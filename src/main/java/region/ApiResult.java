package region;

/**
 * Base of every result the server parsers hand to a caller.
 */
public class ApiResult {
}
