/*
 * Empty data holder with no state or methods, only the default constructor.
 */
package data;

public class DataManager {
}
