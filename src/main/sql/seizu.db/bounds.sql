-- Constellation boundaries (IAU, precessed to J2000): segments between corners of the boundary
-- of Pisces near RA 0h, start (x0, y0) and end (x1, y1), RA and Dec in radians.
CREATE TABLE bounds (x0 REAL, y0 REAL, x1 REAL, y1 REAL);
INSERT INTO bounds VALUES (-0.299823, 0.142457, -0.015742, 0.143044);
INSERT INTO bounds VALUES (-0.015742, 0.143044, -0.015758, 0.186677);
INSERT INTO bounds VALUES (-0.015758, 0.186677, 0.027973, 0.186681);
INSERT INTO bounds VALUES (0.027973, 0.186681, 0.027981, 0.230314);
INSERT INTO bounds VALUES (0.027981, 0.230314, 0.065173, 0.230300);
INSERT INTO bounds VALUES (0.065173, 0.230300, 0.065274, 0.378653);
