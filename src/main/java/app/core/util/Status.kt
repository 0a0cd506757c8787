package app.core.util

/** The names under which callers import [ResultStatus]. */
typealias Status = ResultStatus
typealias APIStatus = ResultStatus
typealias AsyncStatus = ResultStatus
