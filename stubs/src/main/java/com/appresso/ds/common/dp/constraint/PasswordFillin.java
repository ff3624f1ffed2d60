// Stand-in for the adapter host SDK: a password field (the host does not print its value).
package com.appresso.ds.common.dp.constraint;

public class PasswordFillin extends Fillin {
}
