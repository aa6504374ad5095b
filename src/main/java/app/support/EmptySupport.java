/*
 * Declares a class with no members, usable only inside this package.
 */
package app.support;

class EmptySupport {
}
