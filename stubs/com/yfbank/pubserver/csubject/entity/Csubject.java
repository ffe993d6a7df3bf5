// Stand-in for the shared module's accounting subject archive, named in API documentation only.
package com.yfbank.pubserver.csubject.entity;

public class Csubject {
}
