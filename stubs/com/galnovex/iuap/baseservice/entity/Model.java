// Stand-in for the platform's entity interface.
package com.galnovex.iuap.baseservice.entity;

import java.io.Serializable;

public interface Model {
    Serializable getId();
}
