package com.minofen.stack.h5.activity

/**
 * Subclass with no members that keeps IVH5Activity behavior unchanged.
 */
class IVH5Activity12 : IVH5Activity()
