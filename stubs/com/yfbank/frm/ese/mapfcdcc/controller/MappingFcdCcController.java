// Stand-in for the shared module's controller of the NC organisation/cost-centre mapping, named only for its
// class loader (the classpath the templates are read from).
package com.yfbank.frm.ese.mapfcdcc.controller;

public class MappingFcdCcController {
}
