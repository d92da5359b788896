/*
 * Empty class with no fields or methods of its own.
 */
package com.zentaren;

class RifatuberProveedorApp_ComponentTreeDeps {
}
