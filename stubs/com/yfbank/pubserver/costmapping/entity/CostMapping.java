// Stand-in for the shared module's cost mapping entity, named only as the documented response type of
// some export handlers.
package com.yfbank.pubserver.costmapping.entity;

public class CostMapping {
}
