// Stand-in for the shared module's extra export data (handed to the exporter along with the rows).
package com.yfbank.utils.exceio.param;

public class ExtendData {
}
