// Stand-in for the shared module's customer archive, named in API documentation only.
package com.yfbank.pubserver.custbase.entity;

public class CustBase {
}
