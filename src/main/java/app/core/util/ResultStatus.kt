/*
 * Gives DataWrapper.Status the shorter name ResultStatus.
 */
package app.core.util

typealias ResultStatus = DataWrapper.Status
