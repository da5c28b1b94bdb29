/*
 * Empty abstract base type for configuration classes; it declares no members.
 */
package app.base;

public abstract class BaseConfig {
}
