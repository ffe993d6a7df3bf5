// Stand-in for the shared module's batch service of a model; named as a field type only, no member is called.
package com.yfbank.frm.ese.pub.service;

public class BatchService<T> {
}
