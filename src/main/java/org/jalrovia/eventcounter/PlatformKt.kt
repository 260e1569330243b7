package org.jalrovia.eventcounter
