/*
 * Empty abstract base type for model classes; it declares no members.
 */
package app.base;

abstract public class BaseModel {
}
