package com.wellatra.base.bluetooth;

public interface Command {
     /**
      * ESC J n: print and feed by n = 0x79 (121) units.
      */
     byte[] ESC_J_COMMAND = {0x1b, 0x4a, 0x79};
     byte[] DLE_DC4_COMMAND = {0x10, 0x14, 0x00, 0x00, 0x00};
}
