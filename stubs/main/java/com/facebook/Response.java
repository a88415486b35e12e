// Stand-in for the Facebook SDK 3.x share/sign-in service (it can't be had here).
package com.facebook;

/** The answer to a request. */
public class Response
{
}
