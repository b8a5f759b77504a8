// Stand-in for an internal class of the InMobi ads SDK (not served): a type that
// app.task.StatusDispatcher hands on.
package com.inmobi.media;

public class n9_2 {
}
