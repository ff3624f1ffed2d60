// Stand-in for the adapter host SDK: the host's log of an operation (the code only keeps it).
package com.appresso.ds.common.fw;

public class LoggingContext {
}
