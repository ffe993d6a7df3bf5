// Stand-in for the shared module's responsibility bill entity (com.yfbank.frm.ese.responsbill), named by reference checks.
package com.yfbank.frm.ese.responsbill.entity;

public class ResponsBill {
}
