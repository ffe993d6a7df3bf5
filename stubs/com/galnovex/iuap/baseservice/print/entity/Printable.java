// Stand-in for the platform's print marker: an entity the print service may print, named by its main
// business object code (its table).
package com.galnovex.iuap.baseservice.print.entity;

public interface Printable {
    String getMainBoCode();
}
